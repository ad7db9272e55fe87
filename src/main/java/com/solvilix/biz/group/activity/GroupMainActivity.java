/*
 * Builds one of two forum-style lists, depending on whether the intent carries a group id. Without
 * an id, it shows a rank row and then every tag's groups from the first page of main groups. With
 * an id, it shows that group's info row and then the first page of its topics. load() fills the
 * inherited adapter through the inherited request helper.
 */
package com.solvilix.biz.group.activity;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.R;
import com.solvilix.biz.common.model.HitGroup;
import com.solvilix.biz.forum.activity.ForumListActivity;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.group.GroupNavigator;
import com.solvilix.biz.group.http.GroupApi;

/**
 * 小组: 首页按标签列出各小组; 打开某个小组时是它的信息与话题
 */
public class GroupMainActivity extends ForumListActivity {

    /**
     * Extra key for the group id. load() treats its -1 default as "no group", so createIntent
     * opens the main list and createGroupIntent(context, 42) opens group 42.
     */
    private static final String KEY_GROUP_ID = "team_id";

    public static Intent createIntent(Context context) {
        return new Intent(context, GroupMainActivity.class);
    }

    public static Intent createGroupIntent(Context context, long groupId) {
        return createIntent(context).putExtra(KEY_GROUP_ID, groupId);
    }

    @Override
    protected void load() {
        final long groupId = getIntent().getLongExtra(KEY_GROUP_ID, -1L);
        if (groupId == -1L) {
            setTitle(R.string.biz_group_main);
            adapter.add(new TextRowAdapter.Row(getString(R.string.biz_group_rank), null,
                    v -> startActivity(MyGroupRankActivity.createIntent(this))));
            request(GroupApi.getInstance(this).fetchMainGroups(1), page -> {
                for (HitGroup hit : page.objects) {
                    // A tag row has no click action; it heads the group rows added after it.
                    adapter.add(new TextRowAdapter.Row(hit.tagName, null, null));
                    for (final HitGroup.GroupInfo group : hit.tagTeams) {
                        adapter.add(new TextRowAdapter.Row(group.name, null, v -> GroupNavigator.openGroup(this, group.id)));
                    }
                }
            });
            return;
        }
        request(GroupApi.getInstance(this).fetchGroup(groupId), group -> {
            setTitle(group.name);
            adapter.add(new TextRowAdapter.Row(group.name,
                    getString(R.string.biz_group_info, group.size, group.quota, group.rank, group.checkinRate), null));
            // Topics are requested only inside the group callback, so the info row is added before
            // any topic request starts.
            request(GroupApi.getInstance(this).fetchGroupTopics(groupId, 1), topics -> addTopics(topics.objects));
        });
    }
}
