/*
 * Supplies post-list data by delegating each request to the StudyRoomApi singleton obtained with
 * the application context. Five of the six methods hand back the API's JsonElement result as is,
 * leaving parsing to the caller; fetchPost alone converts the API's StudyRoomPostContent into a
 * StudyRoomPost before returning.
 */
package com.solvilix.bay.biz.studyroom.common.mvp.post.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.bay.biz.studyroom.http.StudyRoomApi;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;

import rx.b.e;
import rx.c_2;

public class StudyRoomPostListModelImpl extends SBMvpModel implements StudyRoomPostListModel {

    @Override
    public c_2<JsonElement> fetchPostList(String nextPageTrackId) {
        // The paging token is passed straight through to the API.
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).getPostList(nextPageTrackId);
    }

    @Override
    public c_2<JsonElement> fetchPostListByUser(String memberId) {
        // Takes a member id and no paging token.
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).getPostListByUser(memberId);
    }

    @Override
    public c_2<JsonElement> fetchFavoritePosts(String nextPageTrackId) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).getFavoritePosts(nextPageTrackId);
    }

    @Override
    public c_2<JsonElement> fetchPostsByTag(String nextPageTrackId) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).getPostsByTag(nextPageTrackId);
    }

    @Override
    public c_2<JsonElement> fetchPostComments(String postId) {
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).getPostComments(postId);
    }

    @Override
    public c_2<StudyRoomPost> fetchPost(String memberPostId) {
        // Each StudyRoomPostContent from the API goes through convertToPost in the callback, which
        // gives the result its StudyRoomPost element type.
        return StudyRoomApi.getInstance(AppContextProvider.getContext()).getPost(memberPostId).f(new e<StudyRoomPostContent, StudyRoomPost>() {
            @Override
            public StudyRoomPost call(StudyRoomPostContent content) {
                return content.convertToPost();
            }
        });
    }
}
