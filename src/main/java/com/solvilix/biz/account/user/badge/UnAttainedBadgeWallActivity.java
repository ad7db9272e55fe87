/*
 * Lists badges from BadgeApi.fetchBadges, keeping only those whose status equals STATUS_ONLINE and
 * marking each kept badge UNATTAINED. onCreate sets up the retryable indicator, the adapter and
 * the BadgeWallDelegate before starting the first load. After a successful load the filtered list
 * goes to the adapter in its true-flag mode. Badge clicks, back presses, new intents, activity
 * results and destruction are forwarded to the delegate.
 */
package com.solvilix.biz.account.user.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.http.badge.BadgeApi;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnAttainedBadgeWallActivity extends BizActivity implements UserBadgeAdapter.BadgeClickListener {

    private IndicatorWrapper indicator;
    private UserBadgeAdapter adapter;
    private BadgeWallDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_unattained_badge_wall);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        // Tapping the failure indicator runs the whole fetch again.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadBadges();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new UserBadgeAdapter(this);
        adapter.setBadgeClickListener(this);
        listView.setAdapter(adapter);
        delegate = new BadgeWallDelegate(this);
        loadBadges();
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

    /**
     * Fetches on the io scheduler and delivers on the main thread. bindUntilEvent drops the
     * subscription at DESTROY so that callbacks cannot reach a destroyed activity.
     */
    private void loadBadges() {
        showLoading();
        BadgeApi.getInstance(this)
                .fetchBadges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<UserBadge>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<UserBadge>>() {
                    @Override
                    public void onSuccess(List<UserBadge> badgeList) {
                        showBadges(badgeList);
                        showContent();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                        // Shows the failure indicator first. If handleRespException returns false,
                        // the error was not dealt with there, so its message is shown as a toast.
                        if(!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void showBadges(List<UserBadge> badgeList) {
        // A null or empty list returns here while showContent still hides the indicator, which
        // leaves a blank list.
        if (badgeList == null || badgeList.isEmpty()) {
            return;
        }
        // Example: five badges arrive and only two have status STATUS_ONLINE, so just those two
        // are marked UNATTAINED and shown.
        List<UserBadge> badges = new ArrayList<>();
        for (UserBadge userBadge : badgeList) {
            if (userBadge.status == UserBadge.STATUS_ONLINE) {
                userBadge.oldStatus = UserBadge.BadgeStatus.UNATTAINED;
                badges.add(userBadge);
            }
        }
        // Passes true, while both attained walls pass false.
        adapter.setBadges(badges, true);
    }

    @Override
    public void onBadgeClick(UserBadge userBadge) {
        delegate.showBadgeDetail(userBadge);
    }

    private void showLoading() {
        if (this.indicator != null) {
            this.indicator.showIndicator();
        }
    }

    private void showContent() {
        if (this.indicator != null) {
            this.indicator.hideIndicator();
        }
    }

    private void showError() {
        if (this.indicator != null) {
            this.indicator.showFailureIndicator();
        }
    }

    @Override
    public void onBackPressed() {
        // If the delegate does not consume the back press, the activity finishes.
        if (!delegate.onBackPressed()) {
            finish();
        }
    }

    /**
     * No extras are needed because the badge list is always fetched from the server.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, UnAttainedBadgeWallActivity.class);
    }
}
