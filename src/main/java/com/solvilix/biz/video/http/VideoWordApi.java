/*
 * Retrofit declarations for programs and their comments. They cover fetching today's program or a
 * given program, paging programs and comments, and creating, editing and voting on comments. They
 * also fetch the current user's own comment and pull comments or replies as raw JSON. Each call
 * returns an Observable of the SBResponse wrapper. Path arguments are substituted into the URL,
 * and Query arguments are appended as query parameters.
 */
package com.solvilix.biz.video.http;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.video.sdk.Program;
import com.solvilix.biz.video.sdk.ProgramPage;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.solvilix.biz.video.sdk.VideoWordCommentPage;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VideoWordApi {

    @GET("api/v2/vw/programs/today/")
    Observable<SBResponse<Program>> fetchTodayProgram();

    /**
     * 发布新评论
     */
    @POST("api/v2/vw/programs/{program_id}/comments/")
    Observable<SBResponse<VideoWordComment>> createComment(
            @Path("program_id") String programId,
            @Body Map<String, String> values
    );

    /**
     * 修改评论
     */
    @PUT("api/v2/vw/comments/{id}/")
    Observable<SBResponse<VideoWordComment>> updateComment(
            @Path("id") String commentId,
            @Body Map<String, String> values
    );

    /**
     * ipp is the page size. This shares its path with fetchCommentsJson, which sends is_evening
     * instead of paging parameters and returns untyped JSON instead of a VideoWordCommentPage.
     */
    @GET("api/v2/vw/programs/{program_id}/comments/")
    Observable<SBResponse<VideoWordCommentPage>> fetchCommentList(
            @Path("program_id") String programId,
            @Query("ipp") int itemsPerPage,
            @Query("page") int page
    );

    @GET("api/v2/vw/programs/{program_id}/comments/mine/")
    Observable<SBResponse<VideoWordComment>> fetchMyComment(
            @Path("program_id") String programId
    );

    /**
     * Voting uses PUT on the comment's vote path, and the body carries whatever fields the caller
     * puts in the map.
     */
    @PUT("api/v2/vw/comments/{id}/vote/")
    Observable<SBResponse<JsonElement>> voteComment(
            @Path("id") String id,
            @Body Map<String, String> values
    );

    @GET("api/v2/vw/programs/{id}/")
    Observable<SBResponse<Program>> fetchProgram(
            @Path("id") String id
    );

    /**
     * The Java parameter order here is page, then ipp, which is the reverse of fetchCommentList,
     * so callers passing two ints must not swap them.
     */
    @GET("api/v2/vw/programs/")
    Observable<SBResponse<ProgramPage>> fetchProgramList(
            @Query("page") int page,
            @Query("ipp") int itemsPerPage,
            @Query("order_by") String orderBy
    );

    /**
     * The comments of a program as they come (is_evening passed through as the model gives it).
     */
    @GET("api/v2/vw/programs/{program_id}/comments/")
    Observable<SBResponse<JsonElement>> fetchCommentsJson(
            @Path("program_id") String programId,
            @Query("is_evening") boolean isEvening
    );

    /**
     * A comment's replies as they come (is_pro passed through as the model gives it).
     */
    @GET("api/v2/vw/comments/{id}/replies/")
    Observable<SBResponse<JsonElement>> fetchRepliesJson(
            @Path("id") String commentId,
            @Query("is_pro") boolean isPro
    );
}
