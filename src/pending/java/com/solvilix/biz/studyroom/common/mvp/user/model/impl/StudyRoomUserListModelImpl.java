/*
 * Fetches a topic's followers or followings. Each method gets the StudyRoomApi2 instance for the
 * application context and returns that API's c_2<JsonElement> for the given topic id, with no
 * parsing here.
 */
package com.solvilix.biz.studyroom.common.mvp.user.model.impl;

import com.google.gson.JsonElement;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.common.mvp.user.model.StudyRoomUserListModel;

import rx.c_2;

public class StudyRoomUserListModelImpl extends SBMvpModel implements StudyRoomUserListModel {

    @Override
    public c_2<JsonElement> fetchFollowers(String topicId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getFollowers(topicId);
    }

    @Override
    public c_2<JsonElement> fetchFollowings(String topicId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getFollowings(topicId);
    }
}
