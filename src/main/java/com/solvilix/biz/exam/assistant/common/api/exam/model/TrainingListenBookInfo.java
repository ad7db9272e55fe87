/*
 * Carries a listening exercise book's id, title, introduction and large cover address as public
 * fields of a Model.
 */
package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

/**
 * A listening exercise book.
 */
public class TrainingListenBookInfo extends Model {
    public long id;
    public String title;
    public String introduction;
    public String bigCoverUrl;
}
