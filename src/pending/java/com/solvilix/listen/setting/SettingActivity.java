/*
 * Builds the settings screen by creating a fixed sequence of setting items and adding each one's
 * view to the container in list order. The first item and the subscribe item get a top margin so
 * they stand apart as separate groups. A build-info item is added only when its condition holds.
 * onDestroy cancels a live subscription held by the subscribe item and releases the lifecycle
 * item, so both references are kept in fields.
 */
package com.solvilix.listen.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.misc.settings.AwardSettingItem;
import com.solvilix.biz.misc.settings.LifecycleSettingItem;
import com.solvilix.biz.misc.settings.LogoutSettingItem;
import com.solvilix.biz.model.User;
import com.solvilix.biz.notification.setting.NotificationSettingItem;
import com.solvilix.biz.recommend.RecommendSettingItem;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.setting.item.FeedbackSettingItem;
import com.solvilix.listen.setting.item.PlaybackSettingItem;
import com.solvilix.listen.setting.item.ReminderSettingItem;
import com.solvilix.listen.setting.item.SubscribeSettingItem;
import com.solvilix.listen.setting.item.ThemeSettingItem;
import com.solvilix.module.lib.settings.InfoSettingItem;
import com.solvilix.module.lib.settings.SettingView;
import com.solvilix.update.VersionSettingItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class SettingActivity extends ListenActivity {

  /**
   * List order is on-screen order, since views are added in a single pass over this list.
   */
  private List<SettingView> settingItems;

  /**
   * Kept in a field so onDestroy can reach its subscription.
   */
  private SubscribeSettingItem subscribeItem;

  /**
   * Kept in a field so onDestroy can release it.
   */
  private LifecycleSettingItem lifecycleItem;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);

    ViewGroup container = (ViewGroup) findViewById(R.id.id_layout_settings_container);

    // Pixel size of the margin8 dimension, used as the gap that starts each group.
    int itemSpace = getResources().getDimensionPixelSize(R.dimen.margin8);

    settingItems = new ArrayList<>();
    PlaybackSettingItem playbackSettingItem = new PlaybackSettingItem(this);
    LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    pp.topMargin = itemSpace;
    // The top margin on the first item separates the list from the top of the container.
    playbackSettingItem.getView().setLayoutParams(pp);
    settingItems.add(playbackSettingItem);
    ThemeSettingItem themeSettingItem = new ThemeSettingItem(this);
    settingItems.add(themeSettingItem);
    NotificationSettingItem notificationSettingItem = new NotificationSettingItem(this);
    settingItems.add(notificationSettingItem);
    FeedbackSettingItem feedbackSettingItem = new FeedbackSettingItem(this);
    settingItems.add(feedbackSettingItem);
    RecommendSettingItem recommendItem = new RecommendSettingItem(this) ;
    settingItems.add(recommendItem);
    ReminderSettingItem reminderSettingItem = new ReminderSettingItem(this);
    settingItems.add(reminderSettingItem);
    VersionSettingItem versionItem = new VersionSettingItem(this, false);
    settingItems.add(versionItem);
    AwardSettingItem awardItem = new AwardSettingItem(this);
    settingItems.add(awardItem);
    LogoutSettingItem logoutItem = new LogoutSettingItem(this);
    settingItems.add(logoutItem);

    lifecycleItem = new LifecycleSettingItem(this);
    settingItems.add(lifecycleItem);
    subscribeItem = new SubscribeSettingItem(this);
    LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The subscribe item gets the same gap, so it appears as its own group at the bottom.
    plp.topMargin = itemSpace;
    subscribeItem.getView().setLayoutParams(plp);
    settingItems.add(subscribeItem);

    // build info is only shown to staff and the test account
    User user = AccountHelper.getUser(this);
    if (user != null && (user.isStaff || user.username.equals("apptest")) && !TextUtils.isEmpty("")) {
      InfoSettingItem infoItem = new InfoSettingItem(this);
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      String time = df.format(new Date(""));
      infoItem.addEntry(new InfoSettingItem.Entry(String.format("构建时间 %s", time)));
      settingItems.add(infoItem);
    }

    for (SettingView item : settingItems) {
      // Null entries are skipped rather than passed to addView.
      if (item != null) {
        container.addView(item.getView());
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The subscription may be null or already finished; only a live one is cancelled.
    Subscription subscription = subscribeItem.getSubscription();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }

    lifecycleItem.release();
    // Clearing the list drops the references to every item view once the screen is destroyed.
    settingItems.clear();
  }
}
