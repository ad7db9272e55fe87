/*
 * Loads the badges the user can still claim and hands them to ReceiveBadgeAdapter, with
 * IndicatorWrapper switching between loading, failure and content. onCreate wires the indicator's
 * retry to loadBadges and starts the first load. New intents, activity results and destruction are
 * forwarded to the adapter, which calls back onClose to finish the screen. An empty result posts a
 * notify event, shows a toast and closes the screen.
 */
package com.solvilix.biz.account.user.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.http.badge.BadgeService;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.NotifyEvent;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 展示可获得的徽章
 */
public class ReceiveBadgeActivity extends BizActivity
    implements ReceiveBadgeAdapter.Callback {

    private IndicatorWrapper indicator;
    private ReceiveBadgeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_receive_badge);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        // Retrying from the failure state runs the whole load again.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadBadges();
            }
        });
        // The adapter must exist before loadBadges, because showBadges passes the result to it.
        adapter = new ReceiveBadgeAdapter(this);
        adapter.setCallback(this);
        loadBadges();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (adapter != null) {
            adapter.handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            adapter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void loadBadges() {
        showLoading();
        // Fetches on an IO thread and delivers on the main thread; binding to DESTROY stops
        // callbacks once the activity is destroyed.
        BadgeService.getInstance(this).fetchDeferredBadges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.<List<UserBadge>>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new SBRespHandler<List<UserBadge>>() {
                @Override
                public void onSuccess(List<UserBadge> data) {
                    showBadges(data);
                    // Content is shown after the adapter has the badges; when the list is empty,
                    // showBadges has already finished the activity.
                    hideLoading();
                }

                @Override
                public void onFailure(RespException error) {
                    // The failure state is shown first; the toast appears only when the base
                    // activity's handleRespException does not handle the error.
                    showError();
                    if (!ReceiveBadgeActivity.this.handleRespException(error)) {
                        ReceiveBadgeActivity.this.showToast(error.getMessage());
                    }
                }
            });
    }

    private void showBadges(final List<UserBadge> badges) {
        if (badges.isEmpty()) {
            EventBusUtils.post(new NotifyEvent("badger.deferredaward"));
            showToast("没有可获取的徽章...");
            finish();
            return;
        }
        for (UserBadge badge : badges) {
            // Every badge's oldStatus is set to DEFERRED before the adapter receives the list.
            badge.oldStatus = UserBadge.BadgeStatus.DEFERRED;
        }
        adapter.setBadges(badges);
    }

    @Override
    public void onClose() {
        finish();
    }

    private void showLoading() {
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    private void showError() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    private void hideLoading() {
        if (indicator != null) {
            indicator.showContent();
        }
    }

    /**
     * The intent carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ReceiveBadgeActivity.class);
    }
}
