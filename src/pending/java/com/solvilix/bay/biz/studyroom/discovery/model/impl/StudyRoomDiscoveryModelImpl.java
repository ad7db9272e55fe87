/*
 * Supplies the study room discovery screens with server data. Every method obtains the
 * StudyRoomApi instance from the application context at call time and returns its c_2 unchanged,
 * so nothing is cached or shared between calls. Page numbers pass straight through from callers.
 */
package com.solvilix.bay.biz.studyroom.discovery.model.impl;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.bay.biz.studyroom.discovery.model.StudyRoomDiscoveryModel;
import com.solvilix.bay.biz.studyroom.http.StudyRoomApi;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;

import rx.c_2;

// Paged requests all use a page size of 20.
public class StudyRoomDiscoveryModelImpl extends SBMvpModel implements StudyRoomDiscoveryModel {

    /**
     * Unlike the paged calls, this forwards the caller's limit as is, so the caller sets how many
     * tags are asked for.
     */
    @Override
    public c_2<StudyRoomTagList> loadTags(int limit) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).fetchTags(limit);
    }

    @Override
    public c_2<StudyRoomTagList> loadTagList(int page) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).fetchTagList(page, 20);
    }

    @Override
    public c_2<StudyRoomPostPage> loadPosts(int page) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).fetchPosts(page, 20);
    }

    @Override
    public c_2<StudyRoomPostPage> loadTagPosts(StudyRoomTag tag, int page) {
        // Reads tag.id, so the tag must not be null, and only the id reaches the request.
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).fetchTagPosts(tag.id, page, 20);
    }

    @Override
    public c_2<StudyRoomPostPage> searchPosts(String keyword, int page) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).searchPosts(keyword, page, 20);
    }

    @Override
    public c_2<StudyRoomUserList> searchUsers(String keyword, int page) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).searchUsers(keyword, page, 20);
    }

    @Override
    public c_2<StudyRoomTag> searchTags(String keyword) {
        // Takes no page and returns a single StudyRoomTag rather than a list, because the keyword
        // goes to fetchTag.
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).fetchTag(keyword);
    }
}
