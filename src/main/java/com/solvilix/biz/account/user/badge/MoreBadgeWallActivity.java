/*
 * Shows a fixed list of badges that the launching screen serialized into the "data" extra, marking
 * every one as attained, with no network request. Badge clicks, back presses, new intents,
 * activity results and destruction are forwarded to a BadgeWallDelegate, the same way as on the
 * other badge walls.
 */
package com.solvilix.biz.account.user.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.base.http.Model;
import com.solvilix.biz.account.user.R;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.biz.common.BizActivity;

import java.util.List;

public class MoreBadgeWallActivity extends BizActivity implements UserBadgeAdapter.BadgeClickListener {

    private UserBadgeAdapter adapter;
    private BadgeWallDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_more_badge_wall);
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new UserBadgeAdapter(this);
        adapter.setBadgeClickListener(this);
        listView.setAdapter(adapter);
        delegate = new BadgeWallDelegate(this);
        // The list is parsed from JSON in the "data" extra. A null or empty result leaves the
        // adapter with nothing to show.
        List<UserBadge> badges = Model.fromJsonToList(getIntent().getStringExtra("data"), UserBadge.class);
        showBadges(badges);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (delegate != null) {
            delegate.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    private void showBadges(List<UserBadge> badgeList) {
        if (badgeList == null || badgeList.isEmpty()) {
            return;
        }
        for (UserBadge badge : badgeList) {
            // Every badge is marked ATTAINED whoever is viewing. Within these walls this screen is
            // opened only from the owner's "more" footer.
            badge.oldStatus = UserBadge.BadgeStatus.ATTAINED;
        }
        // Unlike the attained wall, there is no empty-state view here. An empty list simply
        // returns early.
        adapter.setBadges(badgeList, false);
    }

    @Override
    public void onBadgeClick(UserBadge userBadge) {
        delegate.showBadgeDetail(userBadge);
    }

    @Override
    public void onBackPressed() {
        if (!delegate.onBackPressed()) {
            finish();
        }
    }

    /**
     * Model.toJson turns the badges into a string so they can travel in the intent. onCreate
     * parses that string back into new UserBadge objects.
     */
    public static Intent newIntent(Context context, List<UserBadge> badges) {
        Intent intent = new Intent(context, MoreBadgeWallActivity.class);
        intent.putExtra("data", Model.toJson(badges));
        return intent;
    }

}
