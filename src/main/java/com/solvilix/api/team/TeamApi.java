/*
 * Declares the Retrofit endpoints for teams under api/v1/team, covering listings, rankings, tags,
 * badges, membership, private-code checks, creation, joining and search. Some methods fix flags
 * such as new, rank or liveness in the relative URL, and Retrofit appends any Query arguments
 * after them. Endpoints that send data use form-encoded fields or multipart parts, never a
 * serialized body object.
 */
package com.solvilix.api.team;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.model.GroupBadge;
import com.solvilix.biz.common.model.GroupJoinState;
import com.solvilix.biz.common.model.GroupNotice;
import com.solvilix.biz.common.model.GroupPage;
import com.solvilix.biz.common.model.GroupSearchResult;
import com.solvilix.biz.common.model.GroupTag;
import com.solvilix.biz.common.model.GroupTopicPage;
import com.solvilix.biz.common.model.GroupUserPage;
import com.solvilix.biz.common.model.GroupValidate;
import com.solvilix.biz.common.model.HitGroupPage;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.base.http.SBResponse;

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
     * The parameters run ipp before page, the reverse of the other methods here, so positional
     * calls must follow this order, and the URL lists ipp first as well.
     */
    @GET("api/v1/team/main/")
    Observable<SBResponse<HitGroupPage>> fetchMainGroups(
            @Query("ipp") int ipp,
            @Query("page") int page
    );

    @GET("api/v1/team/recommended/")
    Observable<SBResponse<List<Group>>> fetchRecommandGroups();

    @GET("api/v1/team/notification/")
    Observable<SBResponse<List<GroupNotice>>> fetchGroupNotification();

    /**
     * The bare new flag sits in the fixed query string, and page and ipp follow it, so page 1 with
     * ipp 20 gives team/?new&page=1&ipp=20.
     */
    @GET("api/v1/team/?new")
    Observable<SBResponse<GroupPage>> fetchNewestGroups(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v1/team/?rank")
    Observable<SBResponse<GroupPage>> fetchGroupRank(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * Takes no arguments, so rank and user_page are sent only as value-less flags fixed in the
     * URL.
     */
    @GET("api/v1/team?rank&user_page")
    Observable<SBResponse<GroupPage>> fetchGroupRankLocation();

    @GET("api/v1/team/tag/")
    Observable<SBResponse<List<GroupTag>>> fetchGroupTags();

    @GET("api/v1/team/{team_id}/badge/")
    Observable<SBResponse<List<GroupBadge>>> fetchGroupBadges(
            @Path("team_id") long groupId,
            @Query("v") int version
    );

    @GET("api/v1/team/{team_id}/")
    Observable<SBResponse<Group>> fetchGroupById(@Path("team_id") long groupId);

    /**
     * Shares its path with fetchGroupUserInfo, and a null username passed there yields this same
     * URL because Retrofit omits null queries.
     */
    @GET("api/v1/team/member/")
    Observable<SBResponse<Member>> fetchMyGroupInfo();

    @GET("api/v1/team/member/")
    Observable<SBResponse<Member>> fetchGroupUserInfo(@Query("u") String username);

    /**
     * The request is a form-encoded POST with privy_code and team_id as body fields, and a null
     * code is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/v1/team/privy_code/")
    Observable<SBResponse<GroupValidate>> checkGroupPrivateCode(
            @Field("privy_code") String PrivateCode,
            @Field("team_id") long groupId
    );

    /**
     * 创建团队
     */
    @Multipart
    @POST("api/v1/team/")
    Observable<SBResponse<Group>> createGroup(
            @Part("team_type") int type,
            @Part("privy_code") String privyCode,
            @Part("name") String name,
            @Part("description") String description,
            @Part("motto") String motto,
            @Part("tags") String tags,
            @Part("emblem\"; filename=\"group.png") RequestBody file
    );

    /**
     * Only page follows the fixed liveness flag, so the server chooses the page size.
     */
    @GET("api/v1/team/?liveness")
    Observable<SBResponse<GroupPage>> fetchActiveGroups(@Query("page") int page);

    /**
     * 加入团队
     */
    @FormUrlEncoded
    @POST("api/v1/team/{team_id}/member/")
    Observable<SBResponse<JsonElement>> joinGroup(
            @Path("team_id") long groupId,
            @Field("privy_code") String privyCode
    );

    /**
     * 退出团队
     */
    @DELETE("api/v1/team/{team_id}/member/")
    Observable<SBResponse<JsonElement>> quitGroup(@Path("team_id") long groupId);

    /**
     * 团队搜索
     */
    @GET("api/v1/team/search/")
    Observable<SBResponse<GroupSearchResult>> searchGroup(
            @Query("target") String keyword,
            @Query("page") int page
    );

    /**
     * This method and fetchGroupsByTag share the plain team/ path and differ only in the filter
     * query they add, type or tag.
     */
    @GET("api/v1/team/")
    Observable<SBResponse<GroupPage>> fetchGroupsByType(
            @Query("type") String type,
            @Query("page") int page
    );

    @GET("api/v1/team/")
    Observable<SBResponse<GroupPage>> fetchGroupsByTag(
            @Query("tag") String tag,
            @Query("page") int page
    );

    @GET("api/v1/team/{team_id}/thread/")
    Observable<SBResponse<GroupTopicPage>> fetchGroupTopics(
            @Path("team_id") long groupId,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * The fixed starred=1 filter is followed by page and by the imp argument, which is sent under
     * the name ipp, so team 5, page 2 and imp 10 give team/5/thread/?starred=1&page=2&ipp=10.
     */
    @GET("api/v1/team/{team_id}/thread/?starred=1")
    Observable<SBResponse<GroupTopicPage>> fetchGroupStarredTopics(
            @Path("team_id") long groupId,
            @Query("page") int page,
            @Query("ipp") int imp
    );

    @GET("api/v1/team/{team_id}/member/")
    Observable<SBResponse<GroupUserPage>> fetchGroupUserList(
            @Path("team_id") long groupId,
            @Query("page") int page
    );

    @GET("api/v1/team/membership_log")
    Observable<SBResponse<GroupJoinState>> fetchUserGroupJoinState();
}
