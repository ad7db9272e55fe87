/*
 * Supplies follow list data as RxJava observables by passing each call to the StudyRoomApi2
 * instance for the application context; nothing is cached or transformed here.
 */
package com.solvilix.biz.studyroom.followlist.model.impl;

import com.google.gson.JsonElement;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.followlist.model.StudyRoomFollowListModel;

import rx.Observable;

public class StudyRoomFollowListModelImpl extends SBMvpModel implements StudyRoomFollowListModel {

    @Override
    public Observable<StudyRoomUserList> loadFollowers(String id, int offset){
        // The page size is fixed at 10 here; offset is passed through as given, so the caller owns
        // the paging.
        return StudyRoomApi2.getInstance(AppContextHolder.getAppContext()).getFollowers(id, offset, 10);
    }

    @Override
    public Observable<StudyRoomUserList> loadFollowings(String id, int offset){
        return StudyRoomApi2.getInstance(AppContextHolder.getAppContext()).getFollowings(id, offset, 10);
    }

    @Override
    public Observable<JsonElement> followUser(String id) {
        return StudyRoomApi2.getInstance(AppContextHolder.getAppContext()).followUser(id);
    }

    @Override
    public Observable<JsonElement> unfollowUser(String id) {
        return StudyRoomApi2.getInstance(AppContextHolder.getAppContext()).unFollowUser(id);
    }
}
