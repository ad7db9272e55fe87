/*
 * Shows the badges one user has earned, with that user's nickname and avatar in a list header,
 * loading them from BadgeApi for the user id passed as an intent extra. Each fetched badge goes
 * into either a visible list or a hidden list. Visible badges feed UserBadgeAdapter. Hidden ones
 * are reached through a "more" footer that opens MoreBadgeWallActivity and appears only for the
 * wall's owner. The owner also gets a bottom entry to UnAttainedBadgeWallActivity, which slides
 * away or back in as the list scrolls. Badge clicks, back presses, new intents, activity results
 * and destruction go to a BadgeWallDelegate, while IndicatorWrapper switches between loading,
 * content and a failure state that can be retried.
 */
package com.solvilix.biz.account.user.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.http.badge.BadgeApi;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.biz.account.user.track.badge.BadgeTracker;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.cview.SolvilixListView;
import com.solvilix.biz.common.image.ImageLoader2;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the unattained entry and as the adapter's badge-click callback.
 */
public class AttainedBadgeWallActivity extends BizActivity implements View.OnClickListener, UserBadgeAdapter.BadgeClickListener {

    private IndicatorWrapper indicator;
    private SolvilixListView listView;
    private LinearLayout badgeEmptyContainer;
    private LinearLayout unattainedContainer;
    private UserBadgeAdapter adapter;
    private BadgeWallDelegate delegate;
    private RequestManager requestManager;
    /**
     * Set once in onCreate by comparing userId with the logged-in account. It decides whether the
     * unattained entry, the scroll listener and the hidden-badge footer are used.
     */
    private boolean isSelf = false;
    private String userId;
    private BadgeTracker tracker;

    /**
     * Filled by showBadges and split on each badge's isHidden flag. Only attainedBadges reaches
     * the adapter, and hiddenBadges is what the footer hands to MoreBadgeWallActivity.
     */
    private List<UserBadge> attainedBadges = new ArrayList<>();
    private List<UserBadge> hiddenBadges = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_attained_badge_wall);
        requestManager = Glide.with(this);
        String nickname = getIntent().getStringExtra("nickname");
        String avatar = getIntent().getStringExtra("avatar");
        // The "userid", "avatar" and "nickname" keys read here must match the ones newIntent
        // writes.
        userId = getIntent().getStringExtra("userid");
        isSelf = AccountHelper.isCurrentUser(this, userId);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        // Tapping the failure indicator runs the whole fetch again.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadBadges();
            }
        });
        listView = (SolvilixListView) findViewById(R.id.listview);
        badgeEmptyContainer = (LinearLayout) findViewById(R.id.badge_empty_container);
        unattainedContainer = (LinearLayout) findViewById(R.id.unattainer_badge_container);
        View header = View.inflate(this, R.layout.biz_account_user_layout_badge_wall_header, null);
        TextView nicknameView = (TextView) header.findViewById(R.id.nickname);
        ImageView avatarView = (ImageView) header.findViewById(R.id.avatar);
        nicknameView.setText(nickname);
        // The avatar goes through the Glide RequestManager tied to this activity, so the image
        // request follows the activity's lifecycle.
        ImageLoader2.with(requestManager).into(avatarView).url(avatar).applyDefaults().load();
        adapter = new UserBadgeAdapter(this);
        adapter.setBadgeClickListener(this);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        // For another user's wall the entry is hidden and the scroll listener is never registered,
        // so scrolling cannot bring it back.
        if (!isSelf) {
            unattainedContainer.setVisibility(View.GONE);
        } else {
            unattainedContainer.setVisibility(View.VISIBLE);
            unattainedContainer.setOnClickListener(this);
            listView.setOnScrollChangedListener(scrollListener);
        }

        // The delegate must exist before any badge click or back press, because onBadgeClick and
        // onBackPressed use it without a null check.
        delegate = new BadgeWallDelegate(this);
        loadBadges();

        tracker = new BadgeTracker(this);
        // Enter tracking fires once per creation, not again on a retry.
        tracker.trackEnter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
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

    /**
     * Shows the loading indicator, then fetches on the io scheduler and delivers results on the
     * main thread. bindUntilEvent ends the subscription at DESTROY so that no callback touches a
     * destroyed activity. Success fills the list and hides the indicator; failure leaves the
     * retryable failure indicator showing.
     */
    private void loadBadges() {
        showLoading();
        BadgeApi.getInstance(this)
                .fetchUserBadges(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<UserBadge>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<UserBadge>>() {
                    @Override
                    public void onSuccess(List<UserBadge> badgeList) {
                        // Badges and the footer are set up before the indicator is hidden, so the
                        // content is ready when it appears.
                        showBadges(badgeList);
                        showContent();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                    }
                });
    }

    /**
     * An empty result hides the list, shows the empty container and adds no footer. Otherwise each
     * badge's oldStatus is OTHERS for another user's wall or ATTAINED for the owner's. Example:
     * the owner gets three badges, one of them hidden, so the adapter shows two and a "more"
     * footer holding one is added.
     */
    private void showBadges(List<UserBadge> badgeList) {
        if (badgeList.isEmpty()) {
            listView.setVisibility(View.GONE);
            badgeEmptyContainer.setVisibility(View.VISIBLE);
            return;
        }
        for (UserBadge badge : badgeList) {
            if (!AccountHelper.isCurrentUser(this, userId)) {
                badge.oldStatus = UserBadge.BadgeStatus.OTHERS;
            } else {
                badge.oldStatus = UserBadge.BadgeStatus.ATTAINED;
            }
            if (!badge.isHidden) {
                attainedBadges.add(badge);
            } else {
                hiddenBadges.add(badge);
            }
        }
        adapter.setBadges(attainedBadges, false);
        addMoreFooter();
    }

    /**
     * Needs both at least one hidden badge and an owner viewer. Other users never see hidden
     * badges at all.
     */
    private void addMoreFooter() {
        if (!hiddenBadges.isEmpty() && isSelf) {
            TextView footer = new TextView(this);
            footer.setText("更多徽章");
            // getDimension already returns pixels, so the size is applied in the px unit. The int
            // cast drops any fractional pixel.
            footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.textsize15));
            footer.setGravity(Gravity.CENTER);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // newIntent turns hiddenBadges into JSON, so the next screen gets its own
                    // parsed copies.
                    startActivity(MoreBadgeWallActivity.newIntent(AttainedBadgeWallActivity.this, hiddenBadges));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            listView.addFooterView(footer);
        }
    }

    @Override
    public void onBadgeClick(UserBadge userBadge) {
        tracker.trackBadgeClick();
        delegate.showBadgeDetail(userBadge);
    }

    /**
     * Slides the entry back to its resting position with a decelerating curve. Visibility is
     * restored when the animation starts, so the entry can be seen while it moves in.
     */
    private void showUnattainedContainer() {
        unattainedContainer.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        unattainedContainer.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Slides the entry down by its own height with an accelerating curve. It is set to GONE only
     * when the animation ends, so it stays visible while moving out.
     */
    private void hideUnattainedContainer() {
        unattainedContainer
                .animate()
                .translationY(unattainedContainer.getHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        unattainedContainer.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    // Shows the unattained entry after scrolling back 350px and hides it after scrolling forward 350px.
    private SolvilixListView.OnScrollChangedListener scrollListener = new SolvilixListView.OnScrollChangedListener() {

        // Downward scroll (dy > 0) adds to positiveScroll, and any other dy adds to negativeScroll
        // as a negative sum. Neither counter is reset when the direction changes. Example: +300,
        // then -100, then +60 leaves positiveScroll at 360, so the entry hides.
        private int positiveScroll = 0;
        private int negativeScroll = 0;

        @Override
        public void onScrollChanged(View view, int dx, int dy) {
            if (dy > 0) {
                positiveScroll = positiveScroll + dy;
            } else {
                negativeScroll = negativeScroll + dy;
            }
            // Example: dy values of -200 and then -160 bring negativeScroll to -360. That passes
            // -350, so the entry is shown and both counters are cleared.
            if (negativeScroll <= -350) {
                showUnattainedContainer();
                resetScroll();
            }
            if (positiveScroll >= 350) {
                hideUnattainedContainer();
                resetScroll();
            }
        }

        // Both counters are cleared after either toggle, so the next 350px is measured from zero
        // in each direction.
        private void resetScroll() {
            negativeScroll = 0;
            positiveScroll = 0;
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the unattained container opens a screen, but the tracking call still runs for every
        // click.
        if (v.getId() == R.id.unattainer_badge_container)
            startActivity(UnAttainedBadgeWallActivity.newIntent(this));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the first chance to consume back. Only when it returns false does the
        // activity finish.
        if (!delegate.onBackPressed()) {
            finish();
        }
    }

    /**
     * The null checks let these helpers run even when no indicator view is present.
     */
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

    /**
     * Builds the intent that onCreate reads back. userid decides which user's badges load and
     * whether the viewer is the owner.
     */
    public static Intent newIntent(Context context, String userid, String avatar, String nickname) {
        Intent intent = new Intent(context, AttainedBadgeWallActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        return intent;
    }
}
