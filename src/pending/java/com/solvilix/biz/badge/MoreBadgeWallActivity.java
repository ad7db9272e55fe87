/*
 * Lists the badges passed in through the intent. newIntent copies them into an ArrayList
 * parcelable extra, and onCreate reads it back, marks each badge ATTAINED and gives them to a
 * BadgeListAdapter. Badge taps and back presses go through a BadgeActionHandler, the same way as
 * on the attained wall.
 */
package com.solvilix.biz.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.UserBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的徽章
 * 没有轮播效果。只是显示过更多徽章的列表
 *
 */
public class MoreBadgeWallActivity extends BaseActivity
        implements BadgeListAdapter.BadgeClickListener {
  private BadgeListAdapter adapter;
  private BadgeActionHandler actionHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_more_badge_wall);

    ListView listView = (ListView) findViewById(R.id.listview);
    adapter = new BadgeListAdapter(this);
    adapter.setBadgeClickListener(this);
    listView.setAdapter(adapter);
    actionHandler = new BadgeActionHandler(this);
    // Null when started without the extra; showBadges then leaves the list empty.
    ArrayList<UserBadge> badges = getIntent().getParcelableArrayListExtra("data");
    showBadges(badges);
  }

  // 将徽章状态设为已获得
  private void showBadges(List<UserBadge> badges) {
    if (badges == null || badges.isEmpty()) {
      return;
    }
    for (UserBadge badge : badges) {
      // Every badge is shown as attained, whatever status it arrived with.
      badge.status = UserBadge.BadgeStatus.ATTAINED;
    }
    adapter.setData(badges, false);
  }

  @Override
  public void onBadgeClick(UserBadge badge) {
    actionHandler.handleBadgeClick(badge);
  }

  @Override
  public void onBackPressed() {
    // The handler is asked first; the activity finishes only when it returns false.
    if (!actionHandler.handleBackPressed()) {
      finish();
    }
  }

  public static Intent newIntent(Context context, List<UserBadge> badges) {
    // The extra needs an ArrayList, so any List is copied first; badges must be non-null.
    ArrayList<UserBadge> list = new ArrayList<UserBadge>(badges);
    Intent intent = new Intent(context, MoreBadgeWallActivity.class);
    intent.putParcelableArrayListExtra("data", list);
    return intent;
  }

}
