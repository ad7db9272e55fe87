/*
 * Shows a user's badge wall. onCreate reads the user id, nickname and avatar that newIntent
 * writes, fills a list header, wires the adapter and a shared BadgeActionHandler, and calls
 * loadBadges. loadBadges shows the loading indicator and subscribes a BadgeLoadSubscriber to
 * BadgeApi.getBadges. showBadges splits a badge list into visible and hidden badges, gives the
 * visible ones to the adapter and, on one's own wall only, adds a footer for the hidden ones. The
 * unattained-badge strip, its click and its scroll listener are enabled only when the wall belongs
 * to the current user.
 */
package com.solvilix.biz.badge;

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

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.api.service.BadgeApi;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.cview.SolvilixListView;
import com.solvilix.biz.common.util.ImageLoader;
import com.solvilix.biz.common.model.User;
import com.solvilix.biz.common.model.UserBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章墙界面
 *
 */
public class AttainedBadgeWallActivity extends BaseActivity implements View.OnClickListener, BadgeListAdapter.BadgeClickListener {

  /**
   * Is -1 when the intent has no "userid" extra; used both for the self check and as the getBadges
   * argument.
   */
  private Long userId;
  /**
   * Controls whether the unattained strip, its click and scroll handling, and the more-badges
   * footer appear.
   */
  private boolean isSelf = false;
  private IndicatorWrapper indicator;
  private SolvilixListView listView;
  private BadgeListAdapter badgeAdapter;
  private LinearLayout emptyContainer;
  private BadgeActionHandler actionHandler;
  LinearLayout unattainedContainer;
  /**
   * Visible badges handed to the adapter; entries accumulate on each showBadges call.
   */
  private List<UserBadge> attainedBadges = new ArrayList<UserBadge>();
  /**
   * Badges flagged isHidden; they never reach the adapter here and only decide whether the footer
   * is added.
   */
  List<UserBadge> hiddenBadges = new ArrayList<UserBadge>();

  /**
   * Attached to the list only on the current user's own wall.
   */
  private SolvilixListView.OnScrollChangedListener scrollListener = new ScrollListener(this);


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_attained_badge_wall);

    String nickname = getIntent().getStringExtra("nickname");
    String avatar = getIntent().getStringExtra("avatar");
    userId = getIntent().getLongExtra("userid", -1);
    // A missing extra gives -1; the Long field is unboxed for this comparison with the current
    // user's id.
    isSelf = UserHelper.getCurrentUserId(this) == userId;

    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new HandleFailureListener(this));
    listView = (SolvilixListView) findViewById(R.id.listview);
    emptyContainer = (LinearLayout) findViewById(R.id.badge_empty_container);
    unattainedContainer = (LinearLayout) findViewById(R.id.unattainer_badge_container);

    View headerView = View.inflate(this, R.layout.biz_layout_badge_wall_header, null);
    TextView nameText = (TextView) headerView.findViewById(R.id.nickname);
    ImageView avatarImg = (ImageView) headerView.findViewById(R.id.avatar);
    nameText.setText(nickname);
    ImageLoader.loadImage(this, avatarImg, avatar);

    badgeAdapter = new BadgeListAdapter(this);
    badgeAdapter.setBadgeClickListener(this);

    // The header is added before the adapter is set, so it sits above the badge rows.
    listView.addHeaderView(headerView);
    listView.setAdapter(badgeAdapter);

    // Someone else's wall: the strip is hidden and gets neither the click nor the scroll listener.
    if (!isSelf) {
      unattainedContainer.setVisibility(View.GONE);
    } else {
      unattainedContainer.setVisibility(View.VISIBLE);
      unattainedContainer.setOnClickListener(this);
      listView.setOnScrollChangedListener(scrollListener);
    }
    actionHandler = new BadgeActionHandler(this);
    // Called last, so every view, the adapter and the action handler exist before the request is
    // made.
    loadBadges();
  }

  /**
   * 加载勋章信息
   */
  final void loadBadges() {
    // Shows the loading indicator first, then requests the badges for userId and hands the result
    // stream to a BadgeLoadSubscriber that holds this activity.
    BadgeApi badgeApi = BadgeApi.getInstance(this);

    showIndicatorLoading();

    badgeApi
            .getBadges(userId).b(rx.h.e_2.b())
            .a(rx.a.b.a_2.a())
            .a(a(com.a.a.a_2.DESTROY))
            .b(new BadgeLoadSubscriber(this));

  }

  private void showBadges(List<UserBadge> badges) {

    // An empty result hides the whole list, header included, and shows the empty container; no
    // footer is added.
    if (badges.isEmpty()) {
      listView.setVisibility(View.GONE);
      emptyContainer.setVisibility(View.VISIBLE);
      return;
    }
    for (UserBadge badge : badges) {
      // Status is checked per badge against the current user id, not through isSelf: OTHERS on
      // another user's wall, ATTAINED on one's own.
      if (userId != UserHelper.getCurrentUserId(this)) {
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
    // Only the non-hidden badges are shown; e.g. 5 badges with 2 hidden give 3 rows.
    badgeAdapter.setData(attainedBadges, false);
    addMoreFooter();
  }

  private void addMoreFooter() {
    // The footer needs at least one hidden badge and one's own wall; on another user's wall hidden
    // badges are simply not shown.
    boolean isEmpty = hiddenBadges.isEmpty();
    if (!isEmpty && isSelf) {
      TextView textView = new TextView(this);
      // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX below to avoid
      // scaling it twice.
      int textSize = (int) getResources().getDimension(R.dimen.textsize15);
      textView.setText("更多徽章");
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      textView.setGravity(Gravity.CENTER);
      textView.setOnClickListener(new MoreBadgesClickListener(this));
      listView.addFooterView(textView);
    }
  }

  @Override
  public void onBadgeClick(UserBadge badge) {
    actionHandler.handleBadgeClick(badge);
  }

  /**
   * 掉落动画
   */
  final void slideInUnattained() {
    // Returns the strip to its laid-out position, decelerating, and reports the end through
    // ShowHeaderAnimationListener.
    unattainedContainer.animate()
        .translationY(0)
        .setInterpolator(new DecelerateInterpolator(2f))
        .setListener(new ShowHeaderAnimationListener(this))
        .start();
  }

  /**
   * 收起动画
   */
  final void slideOutUnattained() {
    // Shifts the strip down by its own current height, accelerating; HideHeaderAnimationListener
    // receives the end of the animation.
    unattainedContainer.animate()
            .translationY(unattainedContainer.getHeight())
            .setInterpolator(new AccelerateInterpolator(2f))
            .setListener(new HideHeaderAnimationListener(this))
            .start();
  }

  @Override
  public void onClick(View v) {
    // Only the unattained strip registers this activity as its click listener.
    if (v.getId() == R.id.unattainer_badge_container) {
      startActivity(UnAttainedBadgeWallActivity.newIntent(this));
    }
  }

  @Override
  public void onBackPressed() {
    // The handler is asked first; only when it returns false does the activity finish, and the
    // default back handling is skipped either way.
    if (!actionHandler.handleBackPressed()) {
      finish();
    }
  }

  private void showIndicatorLoading() {
    // These null checks let the indicator helpers run even when the indicator view was not found.
    if (indicator != null) {
      indicator.showLoading();
    }
  }

  final void showIndicatorContent() {
    if (indicator != null) {
      indicator.showContent();
    }
  }

  final void showIndicatorError() {
    if (indicator != null) {
      indicator.showFailure();
    }
  }


  /**
   * Writes the three extras that onCreate reads; user must be non-null.
   */
  public static Intent newIntent(Context context, User user) {
    Intent intent = new Intent(context, AttainedBadgeWallActivity.class);
    intent.putExtra("userid", user.userId);
    intent.putExtra("avatar", user.avatar);
    intent.putExtra("nickname", user.nickname);
    return intent;
  }

}
