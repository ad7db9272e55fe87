/*
 * Model that supplies post lists and single posts by delegating to StudyRoomApi2, looked up from
 * the application context on every call. The five list queries pass their id through unchanged and
 * return raw JsonElement streams for the caller to parse. getPost instead maps the fetched
 * StudyRoomPostContent to a StudyRoomPost. No scheduler is applied here, so threading is left to
 * the subscriber.
 */
package com.solvilix.biz.studyroom.common.mvp.post.model;

import com.google.gson.JsonElement;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.api.studyroom.model.StudyRoomPost;
import com.solvilix.api.studyroom.model.StudyRoomPostContent;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import rx.Observable;
import rx.functions.Func1;

public class StudyRoomPostListModelImpl extends SBMvpModel implements StudyRoomPostListModel{
    @Override
    public Observable<JsonElement> getPostsByGroup(String groupId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getPostsByGroup(groupId);
    }

    @Override
    public Observable<JsonElement> getRecommendPosts(String tagId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getRecommendPosts(tagId);
    }

    @Override
    public Observable<JsonElement> getFavoritePosts(String userId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getFavoritePosts(userId);
    }

    @Override
    public Observable<JsonElement> getTagPosts(String tagId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getTagPosts(tagId);
    }

    @Override
    public Observable<JsonElement> getUserPosts(String userId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getUserPosts(userId);
    }

    @Override
    public Observable<StudyRoomPost> getPost(String postId) {
        // map converts each emitted content with convertToPost; an error from the API call passes
        // through the map to the subscriber unchanged.
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getPostContent(postId).map(new Func1<StudyRoomPostContent, StudyRoomPost>() {
            @Override
            public StudyRoomPost call(StudyRoomPostContent content) {
                return content.convertToPost();
            }
        });
    }
}
