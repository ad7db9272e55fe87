package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

/**
 * A sentence exercise book (trained in the separate sentence app), with the user's state.
 */
public class TrainingSentenceBookInfo extends Model {
    public long id;
    public String title;
    public String description;
    public String bigCoverUrl;
    public UserInfo userInfo;

    public static class UserInfo extends Model {
        public boolean isFinished;
    }
}
