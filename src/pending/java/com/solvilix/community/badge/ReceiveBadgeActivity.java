/*
 * Fetches the badges the current user can claim, marks each one DEFERRED and shows them through
 * the popup helper. This activity is the helper's receive listener and finishes once
 * onBadgesReceived fires. An empty result posts IgnoreNotifyEvent, shows a toast and closes the
 * screen. The indicator shows loading and failure, and ReceiveFailureHandler is attached to it for
 * failures.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.utils.EventBusHelper;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.model.UserBadge;
import com.solvilix.widget.IndicatorWrapper;

import java.util.List;

public class ReceiveBadgeActivity extends BaseActivity implements BadgePopupHelper.BadgeReceiveListener {

    private IndicatorWrapper indicator;

    private BadgePopupHelper popupHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_receive_badge);

        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        indicator.setOnHandleFailureListener(new ReceiveFailureHandler(this));
        popupHelper = new BadgePopupHelper(this);
        popupHelper.setBadgeReceiveListener(this);
        // Loading starts only after the listener is registered, so the popup helper can report
        // completion.
        loadReceivableBadges();
    }

    /**
     * 获取赚到的勋章列表
     */
    final void loadReceivableBadges() {
        // Shows the indicator, then requests deferred badges with a callback bound to this
        // activity.
        showLoading();
        ((CommunityApi) api).getDeferredBadges(this, new ReceiveBadgesCallback(this, UserBadge.class));
    }

    private void onBadgesLoaded(List<UserBadge> badges) {
        if (badges.isEmpty()) {
            // With nothing to claim, the event is posted before the toast and finish.
            EventBusHelper.post(new IgnoreNotifyEvent(0));
            showToast("没有可获取的徽章...");
            finish();
        } else {
            for (UserBadge badge : badges) {
                badge.status = UserBadge.BadgeStatus.DEFERRED;
            }
            popupHelper.showBadges(badges);
        }
    }

    /**
     * 徽章领取完成
     */
    @Override
    public void onBadgesReceived() {
        // Completion in the popup closes this screen.
        finish();
    }

    /**
     * 显示加载中的框
     */
    private void showLoading() {
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    /**
     * 显示出错的框
     */
    final void showFailure() {
        // The null guard lets this run before the indicator is bound.
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    /**
     * 隐藏加载中的框
     */
    final void hideLoading() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ReceiveBadgeActivity.class);
    }
}
