/*
 * Shows the badges a user has earned, in a list headed by that user's avatar and nickname.
 * onCreate binds the views and then calls loadBadges, which asks CommunityApi for the badges of
 * userId and shows the loading indicator until the callback reports back. onBadgesLoaded splits
 * the result into visible and hidden badges and hands only the visible ones to the adapter. On the
 * viewer's own wall, hidden badges are reached through a "more" footer, and an entry to unattained
 * badges slides in and out as the list scrolls. Back first goes to the popup helper and closes the
 * activity only when it declines.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.account.UserHelper;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.utils.ImageLoader;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.view.SolvilixListView;
import com.solvilix.model.User;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得的徽章的墙
 */
public class AttainedBadgeWallActivity extends BaseActivity implements View.OnClickListener, BadgeListAdapter.BadgeItemListener {
    /**
     * newIntent writes these keys and onCreate reads them, so a renamed key has to change in both
     * places.
     */
    private static final String EXTRA_AVATAR = "avatar";
    private static final String EXTRA_NICKNAME = "nickname";
    private static final String EXTRA_USER_ID = "userid";

    LinearLayout unattainedContainer;
    private BadgeListAdapter adapter;
    private IndicatorWrapper indicator;
    private BadgePopupHelper popupHelper;
    private LinearLayout emptyContainer;
    private SolvilixListView listView;
    private Long userId;
    private boolean isOwnWall = false;
    /**
     * Visible badges go to the adapter, while hiddenBadges holds those whose isHidden flag is set.
     */
    private List<UserBadge> attainedBadges = new ArrayList<>();
    List<UserBadge> hiddenBadges = new ArrayList<>();

    private SolvilixListView.OnScrollChangedListener scrollListener = new BadgeWallScrollListener(this);

    /**
     * Carries the avatar and nickname along with the id, so onCreate can fill the header without
     * fetching the user.
     */
    public static Intent newIntent(Context context, User user) {
        Intent intent = new Intent(context, AttainedBadgeWallActivity.class);
        intent.putExtra(EXTRA_USER_ID, user.userId);
        intent.putExtra(EXTRA_AVATAR, user.avatar);
        intent.putExtra(EXTRA_NICKNAME, user.nickname);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_attained_badge_wall);

        String nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        String avatar = getIntent().getStringExtra(EXTRA_AVATAR);
        // Falls back to -1 when the extra is missing, and isOwnWall is then true only if
        // UserHelper also yields that value.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1L);
        isOwnWall = UserHelper.getUserId(this) == userId;

        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        indicator.setOnHandleFailureListener(new BadgeWallFailureHandler(this));
        listView = (SolvilixListView) findViewById(R.id.listview);
        emptyContainer = (LinearLayout) findViewById(R.id.badge_empty_container);
        unattainedContainer = (LinearLayout) findViewById(R.id.unattainer_badge_container);
        View headerView = View.inflate(this, R.layout.biz_layout_badge_wall_header, null);
        TextView nicknameText = (TextView) headerView.findViewById(R.id.nickname);
        ImageView avatarImage = (ImageView) headerView.findViewById(R.id.avatar);
        nicknameText.setText(nickname);
        ImageLoader.loadImage(this, avatarImage, avatar);
        adapter = new BadgeListAdapter(this);
        adapter.setBadgeItemListener(this);

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        // On another user's wall the unattained entry stays gone and no scroll listener is set. On
        // the own wall it is visible, clickable and moved by BadgeWallScrollListener.
        if (!isOwnWall) {
            unattainedContainer.setVisibility(View.GONE);
        } else {
            unattainedContainer.setVisibility(View.VISIBLE);
            unattainedContainer.setOnClickListener(this);
            listView.setOnScrollChangedListener(scrollListener);
        }
        popupHelper = new BadgePopupHelper(this);
        loadBadges();
    }

    /**
     * Shows the indicator, then requests the badges of userId with a callback bound to this
     * activity.
     */
    final void loadBadges() {
        showLoading();
        ((CommunityApi) api).getUserBadges(this, userId, new AttainedBadgesCallback(this, UserBadge.class));
    }

    /**
     * 徽章成功回调
     */
    private void onBadgesLoaded(List<UserBadge> badges) {
        // An empty result replaces the list with the empty-state container, so the header and any
        // footer are hidden with it.
        if (badges.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            // Status follows the wall's owner: OTHERS when viewing someone else, ATTAINED when
            // viewing one's own. With three badges of which one is hidden, the adapter gets two
            // and hiddenBadges holds one.
            for (UserBadge badge : badges) {
                if (userId != UserHelper.getUserId(this)) {
                    badge.status = UserBadge.BadgeStatus.OTHERS;
                } else {
                    badge.status = UserBadge.BadgeStatus.ATTAINED;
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
    }

    /**
     * 如果是自己的徽章墙且有隐藏徽章的话，则显示“更多徽章”
     */
    private void addMoreFooter() {
        // The footer needs both hidden badges and the own wall; otherwise nothing is added.
        boolean hasHiddenBadges = !hiddenBadges.isEmpty();
        if (!hasHiddenBadges || !isOwnWall) {
            return;
        }
        TextView moreView = new TextView(this);
        moreView.setText("更多徽章");
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value getDimension
        // returns, so the size is not scaled a second time.
        moreView.setTextSize(0, (int) getResources().getDimension(R.dimen.textsize15));
        moreView.setGravity(Gravity.CENTER);
        moreView.setOnClickListener(new MoreBadgesClickListener(this));
        listView.addFooterView(moreView);
    }

    /**
     * 当点击了徽章时，显示徽章的弹窗
     */
    @Override
    public void onBadgeClick(UserBadge badge) {
        popupHelper.showBadge(badge);
    }

    /**
     * 把未获得徽章的入口展示出来
     */
    final void showUnattainedContainer() {
        // Returns the entry to its laid-out position, moving fast at first and then slowing down.
        unattainedContainer.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ShowUnattainedAnimListener(this))
                .start();
    }

    /**
     * 隐藏未获得徽章的入口
     */
    final void hideUnattainedContainer() {
        // Moves the entry down by its own height so it leaves its laid-out bounds, speeding up as
        // it goes.
        unattainedContainer.animate().translationY(unattainedContainer.getHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .setListener(new HideUnattainedAnimListener(this))
                .start();
    }

    @Override
    public void onClick(View v) {
        // This activity is registered as click listener only on the unattained container, and the
        // id check keeps any other view from opening that wall.
        if (v.getId() == R.id.unattainer_badge_container) {
            startActivity(UnAttainedBadgeWallActivity.newIntent(this));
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

    /**
     * 显示加载中的动画
     */
    private void showLoading() {
        // The null check lets this run harmlessly before the indicator is bound.
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    /**
     * 隐藏加载中动画
     */
    final void hideLoading() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    /**
     * 显示加载中发生的错误的提示view
     */
    final void showFailure() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }
}
