/*
 * Data source for the study room discovery screens, where every method asks the StudyRoomApi2
 * instance obtained from the application context for one request and returns its rx Observable
 * without subscribing, so the caller decides when the request runs. Every list request except
 * fetchTagList passes a fixed page size of 20.
 */
package com.solvilix.biz.studyroom.discovery.model.impl;

import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.discovery.model.StudyRoomDiscoveryModel;

import rx.Observable;

public class StudyRoomDiscoveryModelImpl extends SBMvpModel implements StudyRoomDiscoveryModel {

    @Override
    public Observable<StudyRoomTagList> fetchTagList(int page) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext())
                .fetchTags(page);
    }

    @Override
    public Observable<StudyRoomTagList> fetchHotTagList(int count) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext())
                .fetchHotTags(count, 20);
    }

    @Override
    public Observable<StudyRoomPostPage> fetchPostPage(int page) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext())
                .fetchPosts(page, 20);
    }

    @Override
    public Observable<StudyRoomPostPage> fetchPostPageByTag(StudyRoomTag tag, int page) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext())
                .fetchTagPosts(tag.id, page, 20);
    }

    @Override
    public Observable<StudyRoomPostPage> searchPostPage(String name, int page) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext())
                .searchPosts(name, page, 20);
    }

    @Override
    public Observable<StudyRoomUserList> searchUserList(String name, int page) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext())
                .searchUsers(name, page, 20);
    }

    @Override
    public Observable<StudyRoomTag> fetchTagByName(String name) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext())
                .fetchTag(name);
    }
}
