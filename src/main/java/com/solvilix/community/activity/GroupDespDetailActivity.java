/*
 * Shows a team's full profile inside a GroupHeaderFragment. It reads the team from JSON passed in
 * the intent, not from the network. Detail navigation and description expansion are turned off,
 * and the description line limit is raised so the whole text shows.
 */
package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.R;
import com.solvilix.community.fragment.GroupHeaderFragment;
import com.solvilix.community.model.Group;
import com.solvilix.community.util.DateUtil;
import com.solvilix.model.Model;

/**
 * 小组描述详细页面
 */
public class GroupDespDetailActivity extends BaseCommunityActivity {

    /**
     * "model" must hold the group serialized as JSON, which onCreate parses with Model.fromJson.
     */
    public static Intent createIntent(Context context, String model, long teamId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupDespDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("teamId", teamId);
        return intent;
    }

    private GroupHeaderFragment headerFragment;
    private String groupJson;
    private long teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_group_desp_detail);
        groupJson = getIntent().getStringExtra("model");
        teamId = getIntent().getLongExtra("teamId", -1l);
        headerFragment = (GroupHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.header);
        // Turned off before any data is set, so the header cannot open detail again from this
        // screen.
        headerFragment.setDetailEnabled(false);
        Group group = Model.fromJson(groupJson, Group.class);
        // A null result from fromJson leaves the header unfilled and only shows a toast.
        if (group != null) {
            showGroup(group);
        } else {
            showToast("获取小组数据失败!");
        }
    }

    private void showGroup(Group group) {
        headerFragment.setEmblemUrl(group.emblemUrl);
        headerFragment.setRank("" + group.rank);
        headerFragment.setCheckinRate(group.checkinRate);
        headerFragment.setPoints("" + group.points);
        headerFragment.setName(group.name);
        // Reads group.leader.nickname directly, so the JSON must contain a leader.
        headerFragment.setLeader("组长：" + group.leader.nickname);
        headerFragment.setMotto(group.motto);
        headerFragment.setDescription(group.description);
        headerFragment.setTeamId(teamId);
        // 999 lines is treated as unlimited, and with expansion off the full description is always
        // shown.
        headerFragment.setDescriptionMaxLines(999);
        headerFragment.setExpandEnabled(false);
        headerFragment.setCreateTime("创办时间：" + DateUtil.format(group.createTime));
    }
}
