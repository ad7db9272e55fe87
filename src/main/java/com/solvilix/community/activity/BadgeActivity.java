package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.community.CommunityClient;
import com.solvilix.community.R;
import com.solvilix.community.adapter.BadgeAdapter;
import com.solvilix.community.model.MyBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人徽章
 */
public class BadgeActivity extends BaseCommunityActivity implements BadgeAdapter.Listener {

    /**
     * 创建{@link Intent}对象
     *
     * @param context 上下文环境
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BadgeActivity.class);
    }

    /**
     * The list view is bound to badgeAdapter in onCreate; the handlers that fill the list are not
     * part of this class.
     */
    private ListView badgeListView;
    /**
     * Package-private so the load and click handlers can read it. onBadgeClick uses it to turn a
     * list index into a badge.
     */
    List<MyBadge> badges;

    BadgeAdapter badgeAdapter;

    public BadgeActivity() {
        badges = new ArrayList<MyBadge>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_badge);
        badgeListView = (ListView) findViewById(R.id.badge_list);
        badgeAdapter = new BadgeAdapter(this, this);
        badgeListView.setAdapter(badgeAdapter);
        loadBadges();
    }

    private void loadBadges() {
        showProgressDialog();
        ((CommunityClient) client).fetchMyBadges(this, new MyBadgesHandler(this, MyBadge.class));
    }

    final void loadMoreBadges() {
        ((CommunityClient) client).fetchMoreBadges(this, new MoreBadgesHandler(this, MyBadge.class));
    }

    @Override
    public void onBadgeClick(int index) {
        // Indexes outside the list are ignored, so a stale index after a reload cannot throw.
        if (index < 0 || index >= badges.size()) {
            return;
        }
        MyBadge badge = badges.get(index);
        // The dialog stays up until BadgeClickHandler, which holds the index, gets the update
        // result.
        showProgressDialog();
        ((CommunityClient) client).updateBadge(this, badge.id, new BadgeClickHandler(this, index));
    }
}
