/*
 * Paged list of NoteDetail entries with page number, ipp and total count.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 分页的笔记数据
 */
public class NoteDetailPage extends Model {

    public int page;
    public int ipp;
    public int total;
    public List<NoteDetail> objects;
}
