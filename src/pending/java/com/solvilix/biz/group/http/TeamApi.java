/*
 * Retrofit declaration of the group HTTP endpoints under api/v1/team, each returning an RxJava
 * Observable of SBResponse around an sdk model type. Lists are paged through page and often ipp
 * query parameters, form posts use @Field, and group creation sends a multipart body with the
 * emblem as a file part. Several paths carry fixed query flags such as rank, new, liveness or
 * starred=1, and Retrofit appends the @Query values after them.
 */
package com.solvilix.biz.group.http;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.group.sdk.group.Group;
import com.solvilix.biz.group.sdk.group.GroupBadge;
import com.solvilix.biz.group.sdk.group.GroupJoinState;
import com.solvilix.biz.group.sdk.group.GroupNotice;
import com.solvilix.biz.group.sdk.group.GroupPage;
import com.solvilix.biz.group.sdk.group.GroupSearchResult;
import com.solvilix.biz.group.sdk.group.GroupTag;
import com.solvilix.biz.group.sdk.group.GroupTopicPage;
import com.solvilix.biz.group.sdk.group.GroupUserPage;
import com.solvilix.biz.group.sdk.group.GroupValidate;
import com.solvilix.biz.group.sdk.group.HitGroupPage;
import com.solvilix.biz.group.sdk.group.Member;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TeamApi {

    /**
     * Main listing of groups by tag bucket, paged with ipp and page.
     */
    @GET("api/v1/team/main/")
    Observable<SBResponse<HitGroupPage>> fetchMainGroups(@Query("ipp") int ipp, @Query("page") int page);

    /**
     * Shares its path with fetchGroupsByType; only the query key differs, tag here.
     */
    @GET("api/v1/team/")
    Observable<SBResponse<GroupPage>> fetchGroupsByTag(@Query("tag") String tag, @Query("page") int page);

    /**
     * Filters by type instead of tag, and decodes into the same GroupPage.
     */
    @GET("api/v1/team/")
    Observable<SBResponse<GroupPage>> fetchGroupsByType(@Query("type") String type, @Query("page") int page);

    // 获取所有标签
    @GET("api/v1/team/tag/")
    Observable<SBResponse<List<GroupTag>>> fetchGroupTags();

    /**
     * Sends privy_code and team_id as a form-encoded body.
     */
    @FormUrlEncoded
    @POST("api/v1/team/privy_code/")
    Observable<SBResponse<GroupValidate>> checkGroupPrivateCode(
        @Field("privy_code") String code, @Field("team_id") long groupId);

    //  获取单个小组
    @GET("api/v1/team/{team_id}/")
    Observable<SBResponse<Group>> fetchGroupById(@Path("team_id") long groupId);

    // 创建小组
    @Multipart
    @POST("api/v1/team/")
    Observable<SBResponse<Group>> createGroup(
        @Part("team_type") int teamType,
        @Part("privy_code") String privyCode,
        @Part("name") String title,
        @Part("description") String desc,
        @Part("motto") String motto,
        @Part("tags") String tags,
        @Part("emblem\"; filename=\"group.png") RequestBody emblemFile
    );

    // 获取小组帖子
    @GET("api/v1/team/{team_id}/thread/")
    Observable<SBResponse<GroupTopicPage>> fetchGroupTopics(
        @Path("team_id") long groupId, @Query("page") int page, @Query("ipp") int ipp);

    /**
     * The fixed starred=1 stays in the path, and Retrofit appends page and ipp: groupId 5, page 2,
     * ipp 20 gives api/v1/team/5/thread/?starred=1&page=2&ipp=20.
     */
    @GET("api/v1/team/{team_id}/thread/?starred=1")
    Observable<SBResponse<GroupTopicPage>> fetchGroupStarredTopics(
        @Path("team_id") long groupId, @Query("page") int page, @Query("ipp") int ipp);

    /**
     * Joining posts the privy_code form field to the member path, and the reply body is kept as a
     * raw JsonElement.
     */
    @FormUrlEncoded
    @POST("api/v1/team/{team_id}/member/")
    Observable<SBResponse<JsonElement>> joinGroup(@Path("team_id") long groupId, @Field("privy_code") String code);

    /**
     * DELETE on the same member path used by joinGroup, with no body.
     */
    @DELETE("api/v1/team/{team_id}/member/")
    Observable<SBResponse<JsonElement>> quitGroup(@Path("team_id") long groupId);

    /**
     * Member list of one team, paged only by page, with no ipp.
     */
    @GET("api/v1/team/{team_id}/member/")
    Observable<SBResponse<GroupUserPage>> fetchGroupUserList(@Path("team_id") long groupId, @Query("page") int page);

    /**
     * Shares its path with fetchMyGroupInfo; this one adds u=username, the other sends no query.
     */
    @GET("api/v1/team/member/")
    Observable<SBResponse<Member>> fetchGroupUserInfo(@Query("u") String username);

    @GET("api/v1/team/member/")
    Observable<SBResponse<Member>> fetchMyGroupInfo();

    /**
     * v is sent as a query value next to the team id in the path.
     */
    @GET("api/v1/team/{team_id}/badge/")
    Observable<SBResponse<List<GroupBadge>>> fetchGroupBadges(@Path("team_id") long groupId, @Query("v") int v);

    @GET("api/v1/team/recommended/")
    Observable<SBResponse<List<Group>>> fetchRecommandGroups();

    @GET("api/v1/team/notification/")
    Observable<SBResponse<List<GroupNotice>>> fetchGroupNotification();

    /**
     * Fixed rank flag plus paging: page 1, ipp 10 gives api/v1/team/?rank&page=1&ipp=10.
     */
    @GET("api/v1/team/?rank")
    Observable<SBResponse<GroupPage>> fetchGroupRank(@Query("page") int page, @Query("ipp") int ipp);

    /**
     * This path has no slash before the query, api/v1/team?rank&user_page, and takes no
     * parameters.
     */
    @GET("api/v1/team?rank&user_page")
    Observable<SBResponse<GroupPage>> fetchGroupRankLocation();

    /**
     * Uses the new flag, with paging like fetchGroupRank.
     */
    @GET("api/v1/team/?new")
    Observable<SBResponse<GroupPage>> fetchNewestGroups(@Query("page") int page, @Query("ipp") int ipp);

    @GET("api/v1/team/membership_log")
    Observable<SBResponse<GroupJoinState>> fetchUserGroupJoinState();

    /**
     * The search term goes in the target query, with paging by page only.
     */
    @GET("api/v1/team/search/")
    Observable<SBResponse<GroupSearchResult>> searchGroup(@Query("target") String name, @Query("page") int page);

    /**
     * Uses the liveness flag, paged only by page.
     */
    @GET("api/v1/team/?liveness")
    Observable<SBResponse<GroupPage>> fetchActiveGroups(@Query("page") int page);
}
