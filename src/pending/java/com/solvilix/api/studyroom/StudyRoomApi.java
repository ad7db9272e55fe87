package com.solvilix.api.studyroom;

import com.google.renamedgson.JsonElement;
import com.solvilix.api.studyroom.model.MessageIds;
import com.solvilix.api.studyroom.model.StudyRoomComment;
import com.solvilix.api.studyroom.model.StudyRoomCommentList;
import com.solvilix.api.studyroom.model.StudyRoomInfo;
import com.solvilix.api.studyroom.model.StudyRoomMessageCount;
import com.solvilix.api.studyroom.model.StudyRoomMessageList;
import com.solvilix.api.studyroom.model.StudyRoomPostComment;
import com.solvilix.api.studyroom.model.StudyRoomPostContent;
import com.solvilix.api.studyroom.model.StudyRoomPostPage;
import com.solvilix.api.studyroom.model.StudyRoomTag;
import com.solvilix.api.studyroom.model.StudyRoomTagList;
import com.solvilix.api.studyroom.model.StudyRoomUserActiveStatus;
import com.solvilix.api.studyroom.model.StudyRoomUserList;
import com.solvilix.api.studyroom.model.StudyRoomUserStat;
import com.solvilix.base.http.SBResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.c_2;

/**
 * Every call returns a c_2 wrapping SBResponse, so no request is sent until the caller subscribes,
 * and the payload comes through the SBResponse envelope.
 */
public interface StudyRoomApi {

    /**
     * Retrofit builds each path relative to the base URL, so the trailing slash is kept on every
     * study room path; dropping it changes which URL the server sees.
     */
    @GET("api/v2/studyroom/tags/top/")
    c_2<SBResponse<StudyRoomTag>> fetchTopTag();

    /**
     * Paged endpoints take page and ipp as separate query values; each value is sent as its
     * decimal text, for example page=2&ipp=20.
     */
    @GET("api/v2/studyroom/tags/hot/")
    c_2<SBResponse<StudyRoomTagList>> fetchHotTags(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/posts/main/")
    c_2<SBResponse<StudyRoomPostPage>> fetchMainPost(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/posts/{id}/")
    c_2<SBResponse<StudyRoomPostContent>> fetchPostContent(@Path("id") String id);

    /**
     * The ids to mark as read go in the MessageIds body; the reply is left as raw JsonElement
     * because callers only need success or failure.
     */
    @POST("api/v2/studyroom/messages/read/")
    c_2<SBResponse<JsonElement>> updateMessage(@Body MessageIds messageIds);

    /**
     * Voting and unvoting share one path and differ only by POST versus DELETE, so changing either
     * verb changes the action.
     */
    @POST("api/v2/studyroom/posts/{id}/vote/")
    c_2<SBResponse<JsonElement>> votePost(@Path("id") String id);

    @DELETE("api/v2/studyroom/posts/{id}/vote/")
    c_2<SBResponse<JsonElement>> unvotePost(@Path("id") String id);

    /**
     * Favourites follow the same POST to add, DELETE to remove pattern as votes, on the same post
     * id path.
     */
    @POST("api/v2/studyroom/posts/{id}/fav/")
    c_2<SBResponse<JsonElement>> postCreateFavourite(@Path("id") String id);

    @DELETE("api/v2/studyroom/posts/{id}/fav/")
    c_2<SBResponse<JsonElement>> deleteFavourite(@Path("id") String id);

    @GET("api/v2/studyroom/posts/search/")
    c_2<SBResponse<StudyRoomPostPage>> searchPost(
            @Query("query") String query,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/posts/{id}/comments/")
    c_2<SBResponse<StudyRoomCommentList>> fetchComment(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/tags/{id}/")
    c_2<SBResponse<StudyRoomTag>> fetchTag(@Path("id") String id);

    @GET("api/v2/studyroom/tags/{id}/posts/")
    c_2<SBResponse<StudyRoomPostPage>> fetchTagPost(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/tags/special/")
    c_2<SBResponse<StudyRoomTagList>> fetchSpecialTag(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/tags/search/")
    c_2<SBResponse<StudyRoomTagList>> searchTag(@Query("name") String name);

    @POST("api/v2/studyroom/posts/{id}/comments/")
    c_2<SBResponse<StudyRoomComment>> createComment(
            @Path("id") String id,
            @Body StudyRoomPostComment studyRoomPostComment
    );

    @DELETE("api/v2/studyroom/comments/{id}/")
    c_2<SBResponse<JsonElement>> deleteComment(@Path("id") String id);


    /**
     * The body is an untyped Map, so its keys are serialized exactly as the caller puts them in;
     * nothing here checks the field names.
     */
    @POST("api/v2/studyroom/posts/")
    c_2<SBResponse<StudyRoomPostContent>> createNewPost(@Body Map body);

    /**
     * PUT replaces the post with the given id using the same Map body shape as createNewPost.
     */
    @PUT("api/v2/studyroom/posts/{id}/")
    c_2<SBResponse<StudyRoomPostContent>> updateExistPost(
            @Path("id") String id,
            @Body Map body);

    @DELETE("api/v2/studyroom/posts/{id}/")
    c_2<SBResponse<JsonElement>> deletePost(@Path("id") String id);

    @POST("api/v2/studyroom/tags/")
    c_2<SBResponse<StudyRoomTag>> createTag(@Body Map body);

    @POST("api/v2/studyroom/users/{id}/followings/")
    c_2<SBResponse<JsonElement>> followUser(@Path("id") String id);

    @DELETE("api/v2/studyroom/users/{id}/followings/")
    c_2<SBResponse<JsonElement>> unFollowUser(@Path("id") String id);

    /**
     * This removes someone from the user's followers, while unFollowUser removes the user's own
     * following of them; only the path segment differs.
     */
    @DELETE("api/v2/studyroom/users/{id}/followers/")
    c_2<SBResponse<JsonElement>> deleteFollower(@Path("id") String userId);

    @GET("api/v2/studyroom/users/{id}/stat/")
    c_2<SBResponse<StudyRoomUserStat>> fetchUserStat(@Path("id") String id);

    @GET("api/v2/studyroom/users/{id}/posts/")
    c_2<SBResponse<StudyRoomPostPage>> fetchUserPost(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * The room is addressed by a path value named pk rather than id; the URL it builds is the
     * same.
     */
    @GET("api/v2/studyroom/rooms/{pk}/")
    c_2<SBResponse<StudyRoomInfo>> fetchStudyRoomInfo(@Path("pk") String pk);

    @GET("api/v2/studyroom/posts/hottest/")
    c_2<SBResponse<StudyRoomPostPage>> fetchHottestPost(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/users/favs/")
    c_2<SBResponse<StudyRoomPostPage>> fetchFavouritePost(
            @Query("page") int page,
            @Query("ipp") int ipp
    );


    @GET("api/v2/studyroom/messages/count/")
    c_2<SBResponse<StudyRoomMessageCount>> fetchNewMessageCount();

    /**
     * The new flag is sent as an int, not a boolean, so callers pass a number such as 1 or 0.
     */
    @GET("api/v2/studyroom/messages/")
    c_2<SBResponse<StudyRoomMessageList>> fetchMessageList(
            @Query("new") int getNew,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * This overload takes no id and uses the singular user path, while the one below takes an id
     * under users.
     */
    @GET("api/v2/studyroom/user/active/")
    c_2<SBResponse<StudyRoomUserActiveStatus>> fetchUserActiveStatus();

    @GET("api/v2/studyroom/users/{id}/active/")
    c_2<SBResponse<StudyRoomUserActiveStatus>> fetchUserActiveStatus(@Path("id") String id);

    @GET("api/v2/studyroom/users/{id}/followings/")
    c_2<SBResponse<StudyRoomUserList>> getUserFollowing(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/users/{id}/followers/")
    c_2<SBResponse<StudyRoomUserList>> getUserFollower(
            @Path("id") String id,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v2/studyroom/users/search/")
    c_2<SBResponse<StudyRoomUserList>> getSearchUserList(
            @Query("nickname") String nickname,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @POST("api/v2/studyroom/reposts/")
    c_2<SBResponse<StudyRoomPostContent>> createRepost(@Body Map body);

    /**
     * Unlike the other Map bodies this one is typed Map<String, Object>, and the reply is raw
     * JsonElement, not a post.
     */
    @POST("api/v2/studyroom/posts/share/")
    c_2<SBResponse<JsonElement>> createPostWithShare(@Body Map<String, Object> body);

}
