/*
 * Lists the badges the user has not earned yet. onCreate binds the list with a scroll listener and
 * calls loadBadges, which shows the indicator and requests unattained badges from CommunityApi.
 * onBadgesLoaded drops hidden badges, marks the rest UNATTAINED and passes them to the adapter
 * with true as the second argument. Clicking a badge shows it through the popup helper, and Back
 * dismisses the popup before finishing.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.view.SolvilixListView;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有获得徽章的墙
 */
public class UnAttainedBadgeWallActivity extends BaseActivity implements BadgeListAdapter.BadgeItemListener {

    private IndicatorWrapper indicator;
    private BadgePopupHelper popupHelper;
    private BadgeListAdapter adapter;

    private SolvilixListView.OnScrollChangedListener scrollListener = new UnAttainedScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_unattained_badge_wall);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        indicator.setOnHandleFailureListener(new UnAttainedFailureHandler(this));
        SolvilixListView listView = (SolvilixListView) findViewById(R.id.listview);
        adapter = new BadgeListAdapter(this);
        adapter.setBadgeItemListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollChangedListener(scrollListener);
        popupHelper = new BadgePopupHelper(this);
        loadBadges();
    }

    /**
     * Does nothing when l() returns null.
     */
    final void onLoadMore() {
        if (l() != null) {
            l().n();
        }
    }

    /**
     * Does nothing when l() returns null.
     */
    final void onRefresh() {
        if (l() != null) {
            l().m();
        }
    }

    /**
     * 加载badge
     */
    final void loadBadges() {
        showLoading();
        ((CommunityApi) api).getUnattainedBadges(this, new UnAttainedBadgesCallback(this, UserBadge.class));
    }

    private void onBadgesLoaded(List<UserBadge> badges) {
        // A null or empty result returns at once, so the adapter keeps whatever it already shows.
        if (badges == null || badges.isEmpty()) {
            return;
        }
        List<UserBadge> visibleBadges = new ArrayList<>();
        // Only badges without isHidden are kept. For example, five badges with two hidden leave
        // three visible, all set to UNATTAINED.
        for (UserBadge badge : badges) {
            if (!badge.isHidden) {
                badge.status = UserBadge.BadgeStatus.UNATTAINED;
                visibleBadges.add(badge);
            }
        }
        adapter.setBadges(visibleBadges, true);
    }


    /**
     * 当点击了徽章时，显示徽章的弹窗
     */
    @Override
    public void onBadgeClick(UserBadge badge) {
        popupHelper.showBadge(badge);
    }

    /**
     * 显示加载中的动画
     */
    private void showLoading() {
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    /**
     * 隐藏加载中的动画
     */
    final void hideLoading() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    /**
     * 显示加载中发生的错误
     */
    final void showFailure() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when dismissPopup returns false.
        boolean b = popupHelper.dismissPopup();
        if (!b) {
            finish();
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, UnAttainedBadgeWallActivity.class);
    }
}
