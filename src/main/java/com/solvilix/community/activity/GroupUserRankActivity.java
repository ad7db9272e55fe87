/*
 * Shows a team's members ranked, with a header and a load-more footer, and requests one page at a
 * time. Each call to loadUsers moves the page counter on before asking the client. The handler and
 * scroll listener bound to this activity reach loadUsers, showFooter and hideFooter, which are
 * package-private. Tapping a user opens their profile through the router.
 */
package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solvilix.community.CommunityClient;
import com.solvilix.community.R;
import com.solvilix.community.adapter.GroupUserRankAdapter;
import com.solvilix.community.model.Author;
import com.solvilix.community.model.GroupUser;
import com.solvilix.community.model.GroupUserPage;
import com.solvilix.listener.LoadMoreScrollListener;
import com.solvilix.router.Router;
import com.solvilix.router.accountuser.AccountUserLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组成员排名
 */
public class GroupUserRankActivity extends BaseCommunityActivity implements GroupUserRankAdapter.Listener {

    /**
     * The group id goes under "teamId", the same key the other team screens use.
     */
    public static Intent createIntent(Context context, long groupId) {
        Intent intent = new Intent(context, GroupUserRankActivity.class);
        intent.putExtra("teamId", groupId);
        return intent;
    }

    GroupUserRankAdapter adapter;
    LoadMoreScrollListener scrollListener;
    List<GroupUser> users = new ArrayList<GroupUser>();
    private ListView listView;
    private long groupId;
    private View headerView;
    private View footerView;
    /**
     * Each loadUsers call advances it first, so requests go out as page 1, 2, 3 and so on.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_group_user_rank);
        groupId = getIntent().getLongExtra("teamId", -1l);

        headerView = LayoutInflater.from(this).inflate(R.layout.biz_item_header_user_rank, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.common_item_load_more, null);
        listView = (ListView) findViewById(R.id.list);
        adapter = new GroupUserRankAdapter(this, this);

        scrollListener = new UserRankScrollListener(this);
        listView.setOnScrollListener(scrollListener);
        // Header and footer are attached before setAdapter, as older ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        loadUsers();
    }

    final void loadUsers() {
        // Without a valid group id, page is not advanced and nothing is requested.
        if (groupId != -1l) {
            ((CommunityClient) client).fetchGroupUserRank(this, groupId, ++page, new UserRankHandler(this, GroupUserPage.class));
        }
    }

    final void showFooter() {
        // Re-adds the footer only when none is attached, so it never appears twice.
        if (listView != null && footerView != null && listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }
    }

    final void hideFooter() {
        if (listView != null && footerView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void onUserClick(Author user) {
        // The profile launcher takes the author id as a String.
        Router.getService(AccountUserLauncher.class).startProfileActivity(this, String.valueOf(user.id));
    }
}
