/*
 * Shows a team's badges in a list that has a header row. The team id comes from the launching
 * intent, and badges are requested only when that id is present. The request result goes to a
 * GroupBadgesHandler bound to this activity and Badge.class.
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
import com.solvilix.community.adapter.GroupBadgeAdapter;
import com.solvilix.community.model.Badge;

/**
 * 小组徽章
 */
public class GroupBadgeActivity extends BaseCommunityActivity {

    /**
     * Puts the id under the "teamId" extra, which onCreate reads back.
     */
    public static Intent createIntent(Context context, long teamId) {
        Intent intent = new Intent(context, GroupBadgeActivity.class);
        intent.putExtra("teamId", teamId);
        return intent;
    }

    GroupBadgeAdapter badgeAdapter;
    private ListView listView;
    private View headerView;
    private long teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_group_badge);

        // -1 means no id was passed; loadBadges then skips the request.
        teamId = getIntent().getLongExtra("teamId", -1l);

        headerView = LayoutInflater.from(this).inflate(R.layout.biz_item_header_badge, null);
        listView = (ListView) findViewById(R.id.list);
        badgeAdapter = new GroupBadgeAdapter(this);
        // Adds the header before setAdapter, which older platform versions require for ListView
        // headers.
        listView.addHeaderView(headerView);
        listView.setAdapter(badgeAdapter);
        loadBadges();
    }

    private void loadBadges() {
        // Without a valid team id, no progress dialog is shown and no request is made.
        if (teamId != -1l) {
            showProgressDialog();
            ((CommunityClient) client).fetchGroupBadges(this, teamId, new GroupBadgesHandler(this, Badge.class));
        }
    }
}
