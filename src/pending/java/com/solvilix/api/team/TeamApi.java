package com.solvilix.api.team;

import com.google.renamedgson.JsonElement;
import com.solvilix.api.team.model.Group;
import com.solvilix.api.team.model.GroupBadge;
import com.solvilix.api.team.model.GroupJoinState;
import com.solvilix.api.team.model.GroupNotice;
import com.solvilix.api.team.model.GroupPage;
import com.solvilix.api.team.model.GroupSearchResult;
import com.solvilix.api.team.model.GroupTag;
import com.solvilix.api.team.model.GroupTopicPage;
import com.solvilix.api.team.model.GroupUserPage;
import com.solvilix.api.team.model.GroupValidate;
import com.solvilix.api.team.model.HitGroupPage;
import com.solvilix.api.team.model.Member;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import okhttp3.aa;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.c_2;

/**
 * Team calls use the v1 API, with groups addressed by a numeric long team_id, unlike the string
 * ids of the study room API.
 */
public interface TeamApi {

    /**
     * Here ipp comes before page in the parameter list, the reverse of the other paged calls, so
     * arguments must be passed in this order.
     */
    @GET("api/v1/team/main/")
    c_2<SBResponse<HitGroupPage>> fetchMainGroups(
            @Query("ipp") int ipp,
            @Query("page") int page
    );

    @GET("api/v1/team/recommended/")
    c_2<SBResponse<List<Group>>> fetchRecommandGroups();

    @GET("api/v1/team/notification/")
    c_2<SBResponse<List<GroupNotice>>> fetchGroupNotification();

    @GET("api/v1/team/?new")
    c_2<SBResponse<GroupPage>> fetchNewestGroups(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    @GET("api/v1/team/?rank")
    c_2<SBResponse<GroupPage>> fetchGroupRank(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * This path has no slash before the query string, unlike the other api/v1/team/ paths, and
     * sends both rank and user_page flags with no values.
     */
    @GET("api/v1/team?rank&user_page")
    c_2<SBResponse<GroupPage>> fetchGroupRankLocation();

    @GET("api/v1/team/tag/")
    c_2<SBResponse<List<GroupTag>>> fetchGroupTags();

    @GET("api/v1/team/{team_id}/badge/")
    c_2<SBResponse<List<GroupBadge>>> fetchGroupBadges(
            @Path("team_id") long groupId,
            @Query("v") int version
    );

    @GET("api/v1/team/{team_id}/")
    c_2<SBResponse<Group>> fetchGroupById(@Path("team_id") long groupId);

    /**
     * Both methods hit the same member path; without u the server is asked about the current user.
     */
    @GET("api/v1/team/member/")
    c_2<SBResponse<Member>> fetchMyGroupInfo();

    @GET("api/v1/team/member/")
    c_2<SBResponse<Member>> fetchGroupUserInfo(@Query("u") String username);

    @FormUrlEncoded
    @POST("api/v1/team/privy_code/")
    c_2<SBResponse<GroupValidate>> checkGroupPrivateCode(
            @Field("privy_code") String PrivateCode,
            @Field("team_id") long groupId
    );

    /**
     * 创建团队
     */
    @Multipart
    @POST("api/v1/team/")
    c_2<SBResponse<Group>> createGroup(
            @Part("team_type") int type,
            @Part("privy_code") String privyCode,
            @Part("name") String name,
            @Part("description") String description,
            @Part("motto") String motto,
            @Part("tags") String tags,
            @Part("emblem\"; filename=\"group.png") aa file
    );

    @GET("api/v1/team/?liveness")
    c_2<SBResponse<GroupPage>> fetchActiveGroups(@Query("page") int page);

    /**
     * 加入团队
     */
    @FormUrlEncoded
    @POST("api/v1/team/{team_id}/member/")
    c_2<SBResponse<JsonElement>> joinGroup(
            @Path("team_id") long groupId,
            @Field("privy_code") String privyCode
    );

    /**
     * 退出团队
     */
    @DELETE("api/v1/team/{team_id}/member/")
    c_2<SBResponse<JsonElement>> quitGroup(@Path("team_id") long groupId);

    /**
     * 团队搜索
     */
    @GET("api/v1/team/search/")
    c_2<SBResponse<GroupSearchResult>> searchGroup(
            @Query("target") String keyword,
            @Query("page") int page
    );

    /**
     * Both use the plain team path and differ only by sending type or tag as the filter.
     */
    @GET("api/v1/team/")
    c_2<SBResponse<GroupPage>> fetchGroupsByType(
            @Query("type") String type,
            @Query("page") int page
    );

    @GET("api/v1/team/")
    c_2<SBResponse<GroupPage>> fetchGroupsByTag(
            @Query("tag") String tag,
            @Query("page") int page
    );

    @GET("api/v1/team/{team_id}/thread/")
    c_2<SBResponse<GroupTopicPage>> fetchGroupTopics(
            @Path("team_id") long groupId,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * The starred=1 filter is fixed in the path and combined with the page and ipp values from the
     * call.
     */
    @GET("api/v1/team/{team_id}/thread/?starred=1")
    c_2<SBResponse<GroupTopicPage>> fetchGroupStarredTopics(
            @Path("team_id") long groupId,
            @Query("page") int page,
            @Query("ipp") int imp
    );

    @GET("api/v1/team/{team_id}/member/")
    c_2<SBResponse<GroupUserPage>> fetchGroupUserList(
            @Path("team_id") long groupId,
            @Query("page") int page
    );

    /**
     * This path has no trailing slash, unlike the other team paths.
     */
    @GET("api/v1/team/membership_log")
    c_2<SBResponse<GroupJoinState>> fetchUserGroupJoinState();
}
