/*
 * Shows a list of badges passed in as a parcelable list extra and marks every one of them
 * ATTAINED. newIntent packs the list, and onCreate unpacks it and hands it to the adapter.
 * Clicking a badge opens the popup helper, and Back dismisses the popup before finishing.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.UserBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐藏的徽章的墙
 */
public class MoreBadgeWallActivity extends BaseActivity implements BadgeListAdapter.BadgeItemListener {

    private static final String EXTRA_BADGES = "data";

    private BadgeListAdapter adapter;

    private BadgePopupHelper popupHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_more_badge_wall);
        ListView listView = (ListView) findViewById(R.id.listview);

        adapter = new BadgeListAdapter(this);
        adapter.setBadgeItemListener(this);
        listView.setAdapter(adapter);
        popupHelper = new BadgePopupHelper(this);
        // The list is null when the extra is absent, and showBadges handles that case.
        List<UserBadge> hiddenBadges = getIntent().getParcelableArrayListExtra(EXTRA_BADGES);
        showBadges(hiddenBadges);
    }

    /**
     * 显示所有badge
     */
    private void showBadges(List<UserBadge> hiddenBadges) {
        // With no badges the adapter is never given a list, so the screen stays empty.
        if (hiddenBadges == null || hiddenBadges.isEmpty()) {
            return;
        }
        for (UserBadge badge : hiddenBadges) {
            badge.status = UserBadge.BadgeStatus.ATTAINED;
        }
        adapter.setBadges(hiddenBadges, false);
    }

    /**
     * 当点击了徽章时，显示徽章的弹窗
     */
    @Override
    public void onBadgeClick(UserBadge badge) {
        popupHelper.showBadge(badge);
    }

    @Override
    public void onBackPressed() {
        boolean b = popupHelper.dismissPopup();
        if (!b) {
            finish();
        }
    }

    public static Intent newIntent(Context context, List<UserBadge> hiddenBadges) {
        // The badges are copied into an ArrayList because putParcelableArrayListExtra accepts only
        // that type.
        ArrayList<UserBadge> cachedBadge = new ArrayList<>(hiddenBadges);
        Intent intent = new Intent(context, MoreBadgeWallActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_BADGES, cachedBadge);
        return intent;
    }
}
