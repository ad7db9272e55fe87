/*
 * Fetches a user's posts by passing the user id and page straight to the study room API client,
 * which it gets from the application context. It adds no mapping or caching of its own.
 */
package com.solvilix.bay.biz.studyroom.userpost.model.impl;

import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.bay.biz.studyroom.userpost.model.UserPostModel;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;

import rx.Observable;

public class StudyRoomUserPostModelImpl extends SBMvpModel implements UserPostModel {

    @Override
    public Observable<StudyRoomPostPage> fetchUserPosts(String userId, int page) {
        return StudyRoomApi2.getInstance(AppContextProvider.getContext()).fetchUserPosts(userId, page);
    }
}
