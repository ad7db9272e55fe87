/*
 * Fetches one page of a user's posts as an observable, given the user id and a page number.
 */
package com.solvilix.bay.biz.studyroom.userpost.model;

import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

public interface UserPostModel extends IMvpModel {

    /** 用户发表的文章, 一页 */
    Observable<StudyRoomPostPage> fetchUserPosts(String userId, int page);
}
