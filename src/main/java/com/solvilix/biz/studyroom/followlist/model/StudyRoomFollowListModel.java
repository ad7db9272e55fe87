package com.solvilix.biz.studyroom.followlist.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;

import rx.Observable;

/**
 * Data for the follow lists: a user's followers or followings page by page, with the presenter
 * passing its page number as offset, and follow or unfollow by id.
 */
public interface StudyRoomFollowListModel {

    Observable<StudyRoomUserList> loadFollowers(String id, int offset);

    Observable<StudyRoomUserList> loadFollowings(String id, int offset);

    Observable<JsonElement> followUser(String id);

    Observable<JsonElement> unfollowUser(String id);
}
