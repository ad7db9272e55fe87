/*
 * Declares the Retrofit endpoints for study room posts, comments, tags, votes, favourites, follow
 * relations, user stats and messages, all under the api/v2/studyroom/ prefix, which resolves
 * against the Retrofit base URL. Path and Query annotations place arguments in the URL, and Body
 * hands an object to the configured converter for serialization. The vote, fav and followings
 * paths each pair a POST with a DELETE, so the HTTP method alone decides whether the action is
 * applied or undone. Paged listings take page and ipp as query parameters.
 */
package com.solvilix.api.studyroom;

import com.google.gson.JsonElement;
import com.solvilix.biz.studyroom.sdk.MessageIds;
import com.solvilix.biz.studyroom.sdk.StudyRoomComment;
import com.solvilix.biz.studyroom.sdk.StudyRoomCommentList;
import com.solvilix.api.studyroom.model.StudyRoomInfo;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageCount;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageList;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostComment;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserActiveStatus;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserStat;
import com.solvilix.base.http.SBResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every call returns a Observable wrapping SBResponse, so no request is sent until the caller subscribes,
 * and the payload comes through the SBResponse envelope.
 */
public interface StudyRoomApi {

    @GET("api/v2/studyroom/tags/top/")
    Observable<SBResponse<StudyRoomTag>> fetchTopTag();

    /**
     * Retrofit appends query parameters in declaration order, so page 2 with ipp 20 becomes
     * tags/hot/?page=2&ipp=20.
     */
    @GET("api/v2/studyroom/tags/hot/")
    Observable<SBResponse<StudyRoomTagList>> fetchHotTags(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/posts/main/")
    Observable<SBResponse<StudyRoomPostPage>> fetchMainPost(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * The id is URL-encoded into the path segment, and a null id makes Retrofit throw
     * IllegalArgumentException when it builds the request.
     */
    @GET("api/v2/studyroom/posts/{id}/")
    Observable<SBResponse<StudyRoomPostContent>> fetchPostContent(@Path("id") String id);

    @POST("api/v2/studyroom/messages/read/")
    Observable<SBResponse<JsonElement>> updateMessage(@Body MessageIds messageIds);

    /**
     * votePost and unvotePost share this path and differ only in method: POST adds the vote and
     * DELETE removes it. The favourite pair below works the same way on fav/.
     */
    @POST("api/v2/studyroom/posts/{id}/vote/")
    Observable<SBResponse<JsonElement>> votePost(@Path("id") String id);

    @DELETE("api/v2/studyroom/posts/{id}/vote/")
    Observable<SBResponse<JsonElement>> unvotePost(@Path("id") String id);

    @POST("api/v2/studyroom/posts/{id}/fav/")
    Observable<SBResponse<JsonElement>> postCreateFavourite(@Path("id") String id);

    @DELETE("api/v2/studyroom/posts/{id}/fav/")
    Observable<SBResponse<JsonElement>> deleteFavourite(@Path("id") String id);

    /**
     * Retrofit omits a null query from the URL instead of sending it empty, so the request then
     * carries only page and ipp.
     */
    @GET("api/v2/studyroom/posts/search/")
    Observable<SBResponse<StudyRoomPostPage>> searchPost(
            @Query("query") String query,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * Comments are listed under their post, but deleteComment addresses a comment by its own id
     * under comments/.
     */
    @GET("api/v2/studyroom/posts/{id}/comments/")
    Observable<SBResponse<StudyRoomCommentList>> fetchComment(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/tags/{id}/")
    Observable<SBResponse<StudyRoomTag>> fetchTag(@Path("id") String id);

    @GET("api/v2/studyroom/tags/{id}/posts/")
    Observable<SBResponse<StudyRoomPostPage>> fetchTagPost(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/tags/special/")
    Observable<SBResponse<StudyRoomTagList>> fetchSpecialTag(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/tags/search/")
    Observable<SBResponse<StudyRoomTagList>> searchTag(@Query("name") String name);

    @POST("api/v2/studyroom/posts/{id}/comments/")
    Observable<SBResponse<StudyRoomComment>> createComment(
            @Path("id") String id,
            @Body StudyRoomPostComment studyRoomPostComment
    );

    @DELETE("api/v2/studyroom/comments/{id}/")
    Observable<SBResponse<JsonElement>> deleteComment(@Path("id") String id);


    /**
     * The raw Map is serialized as given, so its key names reach the server exactly as the caller
     * wrote them. updateExistPost sends the same kind of map with PUT to the post's own path.
     */
    @POST("api/v2/studyroom/posts/")
    Observable<SBResponse<StudyRoomPostContent>> createNewPost(@Body Map body);

    @PUT("api/v2/studyroom/posts/{id}/")
    Observable<SBResponse<StudyRoomPostContent>> updateExistPost(
            @Path("id") String id,
            @Body Map body);

    @DELETE("api/v2/studyroom/posts/{id}/")
    Observable<SBResponse<JsonElement>> deletePost(@Path("id") String id);

    @POST("api/v2/studyroom/tags/")
    Observable<SBResponse<StudyRoomTag>> createTag(@Body Map body);

    /**
     * followUser and unFollowUser use POST and DELETE on the user's followings/ path, while
     * deleteFollower sends DELETE to followers/ instead.
     */
    @POST("api/v2/studyroom/users/{id}/followings/")
    Observable<SBResponse<JsonElement>> followUser(@Path("id") String id);

    @DELETE("api/v2/studyroom/users/{id}/followings/")
    Observable<SBResponse<JsonElement>> unFollowUser(@Path("id") String id);

    @DELETE("api/v2/studyroom/users/{id}/followers/")
    Observable<SBResponse<JsonElement>> deleteFollower(@Path("id") String userId);

    @GET("api/v2/studyroom/users/{id}/stat/")
    Observable<SBResponse<StudyRoomUserStat>> fetchUserStat(@Path("id") String id);

    @GET("api/v2/studyroom/users/{id}/posts/")
    Observable<SBResponse<StudyRoomPostPage>> fetchUserPost(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/rooms/{pk}/")
    Observable<SBResponse<StudyRoomInfo>> fetchStudyRoomInfo(@Path("pk") String pk);

    @GET("api/v2/studyroom/posts/hottest/")
    Observable<SBResponse<StudyRoomPostPage>> fetchHottestPost(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/users/favs/")
    Observable<SBResponse<StudyRoomPostPage>> fetchFavouritePost(
            @Query("page") int page,
            @Query("ipp") int ipp
    );


    @GET("api/v2/studyroom/messages/count/")
    Observable<SBResponse<StudyRoomMessageCount>> fetchNewMessageCount();

    /**
     * The getNew argument is sent under the query name new, so getNew 1, page 1 and ipp 10 give
     * messages/?new=1&page=1&ipp=10.
     */
    @GET("api/v2/studyroom/messages/")
    Observable<SBResponse<StudyRoomMessageList>> fetchMessageList(
            @Query("new") int getNew,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * Both overloads share a name but not a path: this one calls user/active/ with no id, and the
     * next calls users/{id}/active/ for a given user.
     */
    @GET("api/v2/studyroom/user/active/")
    Observable<SBResponse<StudyRoomUserActiveStatus>> fetchUserActiveStatus();

    @GET("api/v2/studyroom/users/{id}/active/")
    Observable<SBResponse<StudyRoomUserActiveStatus>> fetchUserActiveStatus(@Path("id") String id);

    @GET("api/v2/studyroom/users/{id}/followings/")
    Observable<SBResponse<StudyRoomUserList>> getUserFollowing(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/users/{id}/followers/")
    Observable<SBResponse<StudyRoomUserList>> getUserFollower(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/users/search/")
    Observable<SBResponse<StudyRoomUserList>> getSearchUserList(
            @Query("nickname") String nickname,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @POST("api/v2/studyroom/reposts/")
    Observable<SBResponse<StudyRoomPostContent>> createRepost(@Body Map body);

    /**
     * Unlike the other raw-map methods, this body is typed Map<String, Object>, and the reply
     * stays an untyped JsonElement.
     */
    @POST("api/v2/studyroom/posts/share/")
    Observable<SBResponse<JsonElement>> createPostWithShare(@Body Map<String, Object> body);

}
