/*
 * Response of fetchVocabularyList: objects holds this page's entries, and total is a count sent by
 * the server.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 生词本的一页
 */
public class VocabularyList extends Model {

    public int total;
    public List<VocabularyInfo> objects;
}
