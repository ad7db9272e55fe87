/*
 * Implements the message model by forwarding each call unchanged to the StudyRoomApi2 instance.
 * The model adds no scheduling or error handling, so the caller chooses threads and handles
 * failures.
 */
package com.solvilix.bay.biz.studyroom.message.model.impl;

import com.google.gson.JsonElement;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.bay.biz.studyroom.message.model.StudyRoomMessageModel;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.sdk.StudyRoomComment;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageList;

import java.util.List;

import rx.Observable;

public class StudyRoomMessageModelImpl extends SBMvpModel implements StudyRoomMessageModel {

    @Override
    public Observable<StudyRoomMessageList> fetchMessages(boolean isNew, int page) {
        // The API instance is looked up on every call from the application-wide context, so the
        // model keeps no reference to an activity.
        return StudyRoomApi2.getInstance(AppContextProvider.getContext()).fetchMessages(isNew, page);
    }

    @Override
    public Observable<JsonElement> readMessages(List<String> ids) {
        return StudyRoomApi2.getInstance(AppContextProvider.getContext()).readMessages(ids);
    }

    @Override
    public Observable<StudyRoomComment> replyComment(String postId, String commentId, String content) {
        return StudyRoomApi2.getInstance(AppContextProvider.getContext()).replyComment(postId, commentId, content);
    }
}
