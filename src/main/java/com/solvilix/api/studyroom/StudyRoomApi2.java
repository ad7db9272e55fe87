/*
 * Study-room client: each method turns its arguments into a StudyRoomApi Retrofit call and passes
 * the Observable to the inherited unwrapResponseObservable, so callers receive the unwrapped model
 * or a raw JsonElement. Some methods fix the page size, at 20 for main posts, user posts and
 * special tags and at 10 for messages, while the others take ipp from the caller. Creating and
 * editing a post both use postBody, which leaves out null optional fields, while a repost builds
 * its own map. Each getInstance call returns a new object, and api() makes a new proxy for every
 * request from SBClient's current client.
 */
package com.solvilix.api.studyroom;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.studyroom.sdk.MessageIds;
import com.solvilix.biz.studyroom.sdk.StudyRoomComment;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageList;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostComment;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 自习室接口: 解开 SBResponse, 只留下 data
 */
public class StudyRoomApi2 extends ResponseUnwrapper {

    /**
     * Only the application context is kept, and it is used to look up SBClient on every request.
     */
    private final Context mContext;

    private StudyRoomApi2(Context context) {
        mContext = context.getApplicationContext();
    }

    public static StudyRoomApi2 getInstance(Context context) {
        return new StudyRoomApi2(context);
    }

    private StudyRoomApi api() {
        return SBClient.getInstance(mContext).getClient().create(StudyRoomApi.class);
    }

    public Observable<StudyRoomTag> fetchTopTag() {
        return unwrapResponseObservable(api().fetchTopTag());
    }

    /**
     * The page size is fixed at 20, and page is passed through unchanged.
     */
    public Observable<StudyRoomPostPage> fetchMainPost(int page) {
        return unwrapResponseObservable(api().fetchMainPost(page, 20));
    }

    public Observable<StudyRoomPostPage> fetchUserPosts(String id, int page) {
        return unwrapResponseObservable(api().fetchUserPost(id, page, 20));
    }

    /**
     * 消息, 一页 10 条; isNew 为 true 时只有未读的
     */
    public Observable<StudyRoomMessageList> fetchMessages(boolean isNew, int page) {
        // The flag is sent as an int, so isNew true becomes 1 and false becomes 0. The page size
        // is fixed at 10.
        return unwrapResponseObservable(api().fetchMessageList(isNew ? 1 : 0, page, 10));
    }

    public Observable<JsonElement> readMessages(List<String> ids) {
        // The ids are wrapped in a MessageIds body, and the result is left as a raw JsonElement.
        return unwrapResponseObservable(api().updateMessage(new MessageIds(ids)));
    }

    /**
     * 在帖子下回复一条评论 (parentId 为被回复的评论)
     */
    public Observable<StudyRoomComment> replyComment(String postId, String parentId, String content) {
        // Only parentId and content go on the new StudyRoomPostComment. postId is passed to
        // createComment as a separate argument, not inside the comment.
        StudyRoomPostComment comment = new StudyRoomPostComment();
        comment.parentId = parentId;
        comment.content = content;
        return unwrapResponseObservable(api().createComment(postId, comment));
    }

    /**
     * ipp is the page size, and unlike fetchMainPost the caller chooses it.
     */
    public Observable<StudyRoomUserList> getFollowers(String id, int page, int ipp) {
        return unwrapResponseObservable(api().getUserFollower(id, page, ipp));
    }

    public Observable<StudyRoomUserList> getFollowings(String id, int page, int ipp) {
        return unwrapResponseObservable(api().getUserFollowing(id, page, ipp));
    }

    public Observable<JsonElement> followUser(String id) {
        return unwrapResponseObservable(api().followUser(id));
    }

    public Observable<JsonElement> unFollowUser(String id) {
        return unwrapResponseObservable(api().unFollowUser(id));
    }

    public Observable<StudyRoomTagList> fetchTags(int page) {
        // Special tags are fetched with a fixed page size of 20.
        return unwrapResponseObservable(api().fetchSpecialTag(page, 20));
    }

    public Observable<StudyRoomTagList> fetchHotTags(int page, int ipp) {
        return unwrapResponseObservable(api().fetchHotTags(page, ipp));
    }

    public Observable<StudyRoomPostPage> fetchPosts(int page, int ipp) {
        return unwrapResponseObservable(api().fetchHottestPost(page, ipp));
    }

    public Observable<StudyRoomPostPage> fetchTagPosts(String id, int page, int ipp) {
        return unwrapResponseObservable(api().fetchTagPost(id, page, ipp));
    }

    public Observable<StudyRoomPostPage> searchPosts(String query, int page, int ipp) {
        return unwrapResponseObservable(api().searchPost(query, page, ipp));
    }

    public Observable<StudyRoomUserList> searchUsers(String nickname, int page, int ipp) {
        return unwrapResponseObservable(api().getSearchUserList(nickname, page, ipp));
    }

    public Observable<StudyRoomTag> fetchTag(String id) {
        return unwrapResponseObservable(api().fetchTag(id));
    }

    public Observable<StudyRoomPostContent> getPostContent(String id) {
        return unwrapResponseObservable(api().fetchPostContent(id));
    }

    public Observable<StudyRoomPostContent> createPost(String title, String content, List<?> images,
                                                       List<String> tagIds) {
        // Same as createPostWithRoom with a null roomId, so the body has no room_id key.
        return createPostWithRoom(title, content, images, tagIds, null);
    }

    public Observable<StudyRoomPostContent> updatePost(String id, String title, String content, List<?> images,
                                                       List<String> tagIds) {
        // Reuses postBody with a null roomId, so an edit never sends room_id. Null images or
        // tagIds are left out instead of being sent empty.
        return unwrapResponseObservable(api().updateExistPost(id, postBody(title, content, images, tagIds, null)));
    }

    /**
     * 转发帖子 postId, content 为转发时写的话
     */
    public Observable<StudyRoomPostContent> publishPost(String postId, String content, List<String> tagIds) {
        // Unlike postBody, this puts tag_ids even when tagIds is null, so the map then holds a
        // null entry. The post id goes in the body under the post_id key.
        Map<String, Object> body = new HashMap<>();
        body.put("post_id", postId);
        body.put("content", content);
        body.put("tag_ids", tagIds);
        return unwrapResponseObservable(api().createRepost(body));
    }

    public Observable<StudyRoomTagList> fetchTagList(String name) {
        return unwrapResponseObservable(api().searchTag(name));
    }

    /**
     * 发帖; images, tagIds 与 roomId 为 null 时不放进请求体
     */
    public Observable<StudyRoomPostContent> createPostWithRoom(String title, String content, List<?> images,
                                                               List<String> tagIds, String roomId) {
        return unwrapResponseObservable(api().createNewPost(postBody(title, content, images, tagIds, roomId)));
    }

    private static Map<String, Object> postBody(String title, String content, List<?> images, List<String> tagIds,
                                                String roomId) {
        // title and content are always put, nulls included. An empty list is not null, so an
        // images or tagIds list with no elements is still put.
        Map<String, Object> body = new HashMap<>();
        body.put("title", title);
        body.put("content", content);
        if (images != null) {
            body.put("images", images);
        }
        if (tagIds != null) {
            body.put("tag_ids", tagIds);
        }
        if (roomId != null) {
            body.put("room_id", roomId);
        }
        return body;
    }
}
