package com.solvilix.biz.group.http;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.model.GroupPage;
import com.solvilix.biz.common.model.GroupTopicPage;
import com.solvilix.biz.common.model.HitGroupPage;

import app.network.ResponseUnwrapper;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 小组接口: 解开 SBResponse, 只留下 data
 */
public class GroupApi extends ResponseUnwrapper {

    private final Context mContext;

    private GroupApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GroupApi getInstance(Context context) {
        return new GroupApi(context);
    }

    private com.solvilix.biz.common.api.GroupApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.biz.common.api.GroupApi.class);
    }

    public Observable<HitGroupPage> fetchMainGroups(int page) {
        return unwrapResponseObservable(api().fetchMainGroups(20, page));
    }

    public Observable<Group> fetchGroup(long groupId) {
        return unwrapResponseObservable(api().fetchGroupById(groupId));
    }

    public Observable<GroupTopicPage> fetchGroupTopics(long groupId, int page) {
        return unwrapResponseObservable(api().fetchGroupTopics(groupId, page, 20));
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
        return unwrapResponseObservable(api().createGroup(teamType, privyCode, name, description, "", "",
                RequestBody.create(new byte[0], MediaType.parse("image/png"))));
    }
}
