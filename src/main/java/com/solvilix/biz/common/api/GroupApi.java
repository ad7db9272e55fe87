package com.solvilix.biz.common.api;

import okhttp3.RequestBody;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.model.GroupBadge;
import com.solvilix.biz.common.model.GroupJoinState;
import com.solvilix.biz.common.model.GroupNotice;
import com.solvilix.biz.common.model.GroupPage;
import com.solvilix.biz.common.model.GroupSearchResult;
import com.solvilix.biz.common.model.GroupTag;
import com.solvilix.biz.common.model.GroupTopicPage;
import com.solvilix.biz.common.model.GroupUser;
import com.solvilix.biz.common.model.GroupUserPage;
import com.solvilix.biz.common.model.GroupValidate;
import com.solvilix.biz.common.model.HitGroupPage;
import com.solvilix.biz.common.model.TopicPage;
import com.solvilix.community.model.UserStats;

import java.util.List;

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

public interface GroupApi {

    /**
     * 加入小组或者修改加入信息时需要校验密码
     *
     * @param privyCode 小组加入码
     * @param teamId    小组id
     * @return Observable
     */
    @POST("api/v1/team/privy_code/")
    @FormUrlEncoded
    Observable<SBResponse<GroupValidate>> checkGroupPrivateCode(
            @Field("privy_code") String privyCode,
            @Field("team_id") long teamId);

    /**
     * 加入小组
     *
     * @param teamId    小组id
     * @param privyCode 小组加入码
     * @return Observable<SBResponse<JsonElement>>
     */
    @POST("api/v1/team/{team_id}/member/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> joinGroup(
            @Path("team_id") long teamId,
            @Field("privy_code") String privyCode);

    /**
     * 退出小组
     *
     * @param teamId 小组id
     * @return Observable<SBResponse>
     */
    @DELETE("api/v1/team/{team_id}/member/")
    Observable<SBResponse<JsonElement>> quitGroup(@Path("team_id") long teamId);

    /**
     * 根据id获取小组
     *
     * @param teamId 小组id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/{team_id}/")
    Observable<SBResponse<Group>> fetchGroupById(@Path("team_id") long teamId);

    /**
     * 获取主区小组列表
     *
     * @param ipp  每页个数
     * @param page 页码
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/main/")
    Observable<SBResponse<HitGroupPage>> fetchMainGroups(
            @Query("ipp") int ipp,
            @Query("page") int page);

    /**
     * 获取推荐小组
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/recommended/")
    Observable<SBResponse<List<Group>>> fetchRecommandGroups();

    /**
     * 获取最新小组列表
     *
     * @param page 页码
     * @param ipp  每页个数
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/?new")
    Observable<SBResponse<GroupPage>> fetchNewestGroups(
            @Query("page") int page,
            @Query("ipp") int ipp);

    /**
     * 获取排行榜小组列表
     *
     * @param page 页码
     * @param ipp  每页个数
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/?rank")
    Observable<SBResponse<GroupPage>> fetchGroupRank(
            @Query("page") int page,
            @Query("ipp") int ipp);

    /**
     * 获取活跃小组列表
     *
     * @param page 页码
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/?liveness")
    Observable<SBResponse<GroupPage>> fetchActiveGroups(@Query("page") int page);

    /**
     * 获取小组通知
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/notification/")
    Observable<SBResponse<List<GroupNotice>>> fetchGroupNotification();

    /**
     * 获取最新讨论（小组区）
     *
     * @param page 页码
     * @return Observable<SBResponse>
     */
    @GET("api/v1/forum/thread/?team_activity")
    Observable<SBResponse<TopicPage>> fetchGroupRecentPosts(@Query("page") int page);

    /**
     * 获取最热讨论（小组区）
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/forum/thread/?team_hottest")
    Observable<SBResponse<TopicPage>> fetchGroupHotPosts(@Query("page") int page);

    /**
     * 获取用户排名、人数相关信息
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team?rank&user_page")
    Observable<SBResponse<GroupPage>> fetchGroupRankLocation();

    /**
     * 获取用户成员信息
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/member/")
    Observable<SBResponse<GroupUser>> fetchMyGroupInfo();

    /**
     * 小组里的用户成员信息
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/member/")
    Observable<SBResponse<GroupUser>> fetchGroupUserInfo(@Query("u") long id);

    /**
     * 获取该小组的小组讨论列表
     *
     * @param teamId 小组id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/{team_id}/thread/")
    Observable<SBResponse<GroupTopicPage>> fetchGroupTopics(
            @Path("team_id") long teamId,
            @Query("page") int page,
            @Query("ipp") int ipp);

    /**
     * 获得本小组的代表作讨论列表
     *
     * @param teamId 小组id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/{team_id}/thread/?starred=1")
    Observable<SBResponse<GroupTopicPage>> fetchGroupStarredTopics(
            @Path("team_id") long teamId,
            @Query("page") int page,
            @Query("ipp") int ipp);

    /**
     * 获取该小组的成员列表
     *
     * @param teamId 小组id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/{team_id}/member/")
    Observable<SBResponse<GroupUserPage>> fetchGroupUserList(
            @Path("team_id") long teamId,
            @Query("page") int page);

    /**
     * 创建小组
     *
     * @param groupType   小组类型
     * @param privatePsw  加入码
     * @param name        小组名字
     * @param description 描述
     * @param motto       口号
     * @param tag         标签
     * @return Observable<SBResponse>
     */
    @Multipart
    @POST("api/v1/team/")
    Observable<SBResponse<Group>> createGroup(@Part("team_type") int groupType,
                                       @Part("privy_code") String privatePsw,
                                       @Part("name") String name,
                                       @Part("description") String description,
                                       @Part("motto") String motto,
                                       @Part("tags") String tag,
                                       @Part("emblem\"; filename=\"group.png") RequestBody file);

    /**
     * 获取小组搜索列表
     *
     * @param target 关键字
     * @param page   页码
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/search/")
    Observable<SBResponse<GroupSearchResult>> searchGroup(@Query("target") String target, @Query("page") int page);

    /**
     * 获取小组标签
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/tag/")
    Observable<SBResponse<List<GroupTag>>> fetchGroupTags();

    /**
     * 通过标签获取小组
     *
     * @param tag  标签
     * @param page 页码
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/")
    Observable<SBResponse<GroupPage>> fetchGroupsByTag(@Query("tag") String tag, @Query("page") int page);

    /**
     * 获取用户今日统计信息
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/bdc/stats/today/")
    Observable<SBResponse<UserStats>> fetchUserStats();

    /**
     * 获取小组设置的徽章
     *
     * @param teamId 小组id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/{team_id}/badge/")
    Observable<SBResponse<List<GroupBadge>>> fetchGroupBadges(@Path("team_id") long teamId);

    /**
     * 按类型获取不同的小组
     *
     * @param type 小组种类
     * @param page 页码
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/")
    Observable<SBResponse<GroupPage>> fetchGroupsByType(@Query("type") String type, @Query("page") int page);

    /**
     * 用户加入/退出小组的记录
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/team/membership_log")
    Observable<SBResponse<GroupJoinState>> fetchUserGroupJoinState();
}
