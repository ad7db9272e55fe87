package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

/**
 * One exercise of a training book for an exam part, with the user's state of its article.
 */
public class TrainingExam extends Model {
    public String id;
    public String title;
    public UserSectionArticle userSectionArticle;

    public static class UserSectionArticle extends Model {
        public boolean finished;
    }
}
