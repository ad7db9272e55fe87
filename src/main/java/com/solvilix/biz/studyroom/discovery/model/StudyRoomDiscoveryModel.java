/*
 * Data source for discovery, tags and search; each call returns an rx Observable. It covers paged
 * tag, post and user lists, where page picks the page, a hot-tag list limited by count, and a
 * single tag looked up by name.
 */
package com.solvilix.biz.studyroom.discovery.model;

import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * 发现、标签与搜索的数据
 */
public interface StudyRoomDiscoveryModel extends IMvpModel {

    Observable<StudyRoomTagList> fetchTagList(int page);

    Observable<StudyRoomTagList> fetchHotTagList(int count);

    Observable<StudyRoomPostPage> fetchPostPage(int page);

    Observable<StudyRoomPostPage> fetchPostPageByTag(StudyRoomTag tag, int page);

    Observable<StudyRoomPostPage> searchPostPage(String name, int page);

    Observable<StudyRoomUserList> searchUserList(String name, int page);

    Observable<StudyRoomTag> fetchTagByName(String name);
}
