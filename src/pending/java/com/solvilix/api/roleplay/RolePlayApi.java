/*
 * Declares the Retrofit endpoints for role-play courses: paged lists of series, the user's
 * courses, lessons, comments, ranks, votes and recommendations. It also covers lesson detail, role
 * choice, voting, writing and updating comments, learning-record upload, a media token, and
 * subscribing or unsubscribing through POST and DELETE on one purchase path. Paged calls take page
 * and ipp query parameters. The series and my-course URLs carry a fixed course_type=5, and
 * Retrofit appends page and ipp after it. Most paths resolve against the base URL, but
 * fetchToken's starts with a slash, so it resolves from the host root. updateVote and
 * uploadLessonRecord declare an explicit application/json Content-Type header.
 */
package com.solvilix.api.roleplay;

import com.google.gson.JsonElement;
import com.solvilix.api.roleplay.model.Comment;
import com.solvilix.api.roleplay.model.CommentPage;
import com.solvilix.api.roleplay.model.Course;
import com.solvilix.api.roleplay.model.CoursePage;
import com.solvilix.api.roleplay.model.LessonDetail;
import com.solvilix.api.roleplay.model.LessonPage;
import com.solvilix.api.roleplay.model.LessonRecord;
import com.solvilix.api.roleplay.model.RankPage;
import com.solvilix.api.roleplay.model.RecommendPage;
import com.solvilix.api.roleplay.model.RecommendStatus;
import com.solvilix.api.roleplay.model.RoleSelect;
import com.solvilix.api.roleplay.model.SeriesCourse;
import com.solvilix.api.roleplay.model.SeriesPage;
import com.solvilix.api.roleplay.model.VotePage;
import com.solvilix.base.http.SBResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 中英互译情景剧api
 */

public interface RolePlayApi {

    /**
     * 获取系列课列表
     */
    @GET("api/v2/speak/series/?course_type=5")
    Observable<SBResponse<SeriesPage>> fetchSeriesPage(@Query("page") int page,
                                                       @Query("ipp") int pageSize);

    /**
     * 获取我的课程列表
     */
    @GET("api/v2/speak/user/courses/?course_type=5")
    Observable<SBResponse<CoursePage>> fetchMyCourse(@Query("page") int page,
                                                       @Query("ipp") int pageSize);

    /**
     * 获取课-章节列表
     */
    @GET("api/v2/speak/courses/{id}/lessons/")
    Observable<SBResponse<LessonPage>> fetchLessonPage(@Path("id") String id,
                                                       @Query("page") int page,
                                                       @Query("ipp") int pageSize);

    /**
     * 获取系列课-章节列表
     */
    @GET("api/v2/speak/series/{id}/seriescourses/")
    Observable<SBResponse<List<SeriesCourse>>> fetchSeriesCourse(@Path("id") String id);

    /**
     * 获取课-章节的角色信息
     */
    @GET("api/v2/speak/lessons/{id}/")
    Observable<SBResponse<LessonDetail>> fetchLessonDetail(@Path("id") String id);

    /**
     * Overload of the one-argument lesson detail call on the same path that adds a user_id query
     * parameter. Retrofit drops a query parameter whose value is null, so a null userId sends the
     * same request as the one-argument version. The id fills the path segment and must not be
     * null, since Retrofit rejects null path values.
     */
    @GET("api/v2/speak/lessons/{id}/")
    Observable<SBResponse<LessonDetail>> fetchLessonDetail(@Path("id") String id, @Query("user_id") String userId);

    /**
     * 获取课-章节的评论列表
     */
    @GET("api/v2/speak/lessons/{id}/comments/")
    Observable<SBResponse<CommentPage>> fetchCommentPage(@Path("id") String id,
                                                         @Query("page") int page,
                                                         @Query("ipp") int pageSize);

    /**
     * 课-章节发布评论
     */
    @POST("api/v2/speak/lessons/{id}/comments/")
    Observable<SBResponse<JsonElement>> publishComment(@Path("id") String id,
                                                       @Body Map<String, String> param);

    /**
     * 获取课-章节的排名列表
     */
    @GET("api/v2/speak/lessons/{id}/ranklist/")
    Observable<SBResponse<RankPage>> fetchRankPage(@Path("id") String id,
                                                   @Query("page") int page,
                                                   @Query("ipp") int pageSize);

    /**
     * 课-章节角色选择
     */
    @PUT("api/v2/speak/lessons/{id}/role/")
    Observable<SBResponse<JsonElement>> setLessonRole(@Path("id") String id,
                                                      @Body RoleSelect select);

    /**
     * 课-章节作品投票页列表
     */
    @GET("api/v2/speak/lessons/{id}/vote_users/")
    Observable<SBResponse<VotePage>> fetchVotePage(@Path("id") String id,
                                                   @Query("user_id") String userId,
                                                   @Query("page") int page,
                                                   @Query("ipp") int pageSize);

    /**
     * 作品投票
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v2/speak/lessons/{id}/vote/")
    Observable<SBResponse<JsonElement>> updateVote(@Path("id") String id,
                                                   @Body Map<String, String> param);

    /**
     * 获取我在课-章节的评论
     */
    @GET("api/v2/speak/user/lessons/{id}/comments/")
    Observable<SBResponse<Comment>> fetchMyComment(@Path("id") String id);

    /**
     * 更新评论
     */
    @PUT("api/v2/speak/lesson_comments/{id}/")
    Observable<SBResponse<JsonElement>> updateComment(@Path("id") String id,
                                                      @Body Map<String, String> param);

    /**
     * 课-章节学习记录上传
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v2/speak/lessons/{id}/learning/")
    Observable<SBResponse<JsonElement>> uploadLessonRecord(@Path("id") String id,
                                                           @Body LessonRecord record);

    /**
     * 获取视频鉴权Token
     *
     * @param code     视频码
     * @param objectId 参数id
     * @param type     视频类型
     */
    @GET("/api/v2/media/token/")
    Observable<SBResponse<JsonElement>> fetchToken(@Query("code") String code,
                                                   @Query("object_id") String objectId,
                                                   @Query("media_type") String type);


    /**
     * 课程订阅
     */
    @POST("api/v2/speak/courses/{id}/purchase/")
    Observable<SBResponse<JsonElement>> subscribeCourse(@Path("id") String id);


    /**
     * 课程取消订阅
     */
    @DELETE("api/v2/speak/courses/{id}/purchase/")
    Observable<SBResponse<JsonElement>> unsubscribeCourse(@Path("id") String id);

    /**
     * 获取情景剧推荐列表
     */
    @GET("api/v2/speak/recommends/")
    Observable<SBResponse<RecommendPage>> fetchRecommendPage(@Query("page") int page,
                                                             @Query("ipp") int pageSize);

    /**
     * 获取情景剧推荐状态
     */
    @GET("api/v2/speak/recommends/status/")
    Observable<SBResponse<RecommendStatus>> fetchRecommendStatus();

    /**
     * 获取情景剧单课信息
     */
    @GET("api/v2/speak/courses/{id}/")
    Observable<SBResponse<Course>> fetchCourse(@Path("id") String id);
}
