/*
 * Turns the Retrofit group service into Observables of plain data: each public method builds its
 * call and passes it to unwrapResponseObservable from ResponseUnwrapper. getInstance returns a new
 * object on every call, holding only the application context. api() asks SBClient for the service
 * on each use, so no request state is kept between calls. fetchMember is the one method that goes
 * through MemberApi, declared below, instead of the shared service.
 */
package com.solvilix.biz.group.http;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.model.GroupJoinState;
import com.solvilix.biz.common.model.GroupPage;
import com.solvilix.biz.common.model.GroupTopicPage;
import com.solvilix.biz.common.model.HitGroupPage;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.GroupValidate;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.community.model.UserStats;

import app.network.ResponseUnwrapper;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 小组接口: 解开 SBResponse, 只留下 data
 */
public class GroupApi extends ResponseUnwrapper {

    /**
     * The application context is kept, so an activity passed to getInstance is not held by this
     * object.
     */
    private final Context mContext;

    private GroupApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GroupApi getInstance(Context context) {
        return new GroupApi(context);
    }

    /**
     * Fully qualified because the Retrofit interface has the same simple name as this class.
     */
    private com.solvilix.biz.common.api.GroupApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.biz.common.api.GroupApi.class);
    }

    public Observable<HitGroupPage> fetchMainGroups(int page) {
        // The shared service takes the constant 20 before the page here but after it in
        // fetchGroupTopics, following each service method's own parameter order.
        return unwrapResponseObservable(api().fetchMainGroups(20, page));
    }

    public Observable<Group> fetchGroup(long groupId) {
        return unwrapResponseObservable(api().fetchGroupById(groupId));
    }

    public Observable<GroupTopicPage> fetchGroupTopics(long groupId, int page) {
        return unwrapResponseObservable(api().fetchGroupTopics(groupId, page, 20));
    }

    /** 用户在小组里的成员信息 (不在小组时 404) */
    public Observable<Member> fetchMember(String userId) {
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient().create(MemberApi.class).fetchMember(userId));
    }

    public Observable<GroupValidate> checkPrivyCode(long groupId, String privyCode) {
        // The service method takes the code before the group id, the reverse of this method's
        // parameters.
        return unwrapResponseObservable(api().checkGroupPrivateCode(privyCode, groupId));
    }

    public Observable<JsonElement> joinGroup(long groupId, String privyCode) {
        return unwrapResponseObservable(api().joinGroup(groupId, privyCode));
    }

    /** 我的小组所在的那一页排名 */
    public Observable<GroupPage> fetchMyGroupRank() {
        return unwrapResponseObservable(api().fetchGroupRankLocation());
    }

    /** 某一种 (如 rank) 小组列表的一页 */
    public Observable<GroupPage> fetchGroups(String type, int page) {
        return unwrapResponseObservable(api().fetchGroupsByType(type, page));
    }

    /** 创建小组 (没有徽章图) */
    public Observable<Group> createGroup(int teamType, String privyCode, String name, String description) {
        // The two empty strings and a zero-length body typed image/png fill the service's
        // remaining parameters.
        return unwrapResponseObservable(api().createGroup(teamType, privyCode, name, description, "", "",
                RequestBody.create(new byte[0], MediaType.parse("image/png"))));
    }

    /**
     * 今天的学习统计 (含打卡天数)
     */
    public Observable<UserStats> fetchUserStats() {
        return unwrapResponseObservable(api().fetchUserStats());
    }

    /**
     * 是否加入过小组, 现在是否在小组里
     */
    public Observable<GroupJoinState> fetchJoinState() {
        return unwrapResponseObservable(api().fetchUserGroupJoinState());
    }

    interface MemberApi {
        /**
         * Retrofit resolves this relative path against the base URL of the client from SBClient.
         * The user id goes in the u query parameter.
         */
        @GET("api/v1/team/member/")
        Observable<SBResponse<Member>> fetchMember(@Query("u") String userId);
    }
}
