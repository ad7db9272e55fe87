/*
 * Lets the user pick a listening test level, but loads the choices only after the inherited sync
 * finishes. onStart calls startSyncIfIdle; prepareSync shows the loading indicator, onSyncFailure
 * shows a failure state whose tap restarts sync, and onSyncComplete calls loadLevel. loadLevel
 * stores the server's current ratio in currentRatio and ListenSettings, then renderLevels inflates
 * one row per choice. Tapping a row whose ratio differs from currentRatio marks the matching
 * checkbox and calls saveLevel; on success the ratio is stored locally, result 242 is set,
 * TestModeChangedEvent is posted and the screen finishes.
 */
package com.solvilix.listen.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import indicator.FailureListener;
import app.eventbus.EventBusPoster;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.TestLevel;
import app.listen.util.ListenSettings;
import com.solvilix.listen.misc.event.TestModeChangedEvent;
import com.solvilix.listen.sync.activity.SyncActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestModeSettingActivity extends SyncActivity {

  /**
   * Holds the checkbox of each rendered row, not the row itself, each tagged with its Level so
   * selectLevel can compare ratios.
   */
  private List<View> levelViews = new ArrayList<>();
  private LinearLayout levelContainer;
  private IndicatorWrapper indicatorWrapper;

  /**
   * Ratio of the level the server reports as current; stays 0 until loadLevel succeeds, and the
   * row click handler compares against it to skip re-saving the level already chosen.
   */
  private int currentRatio = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_mode_setting);

    levelContainer = findViewById(R.id.container_level);
    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);

    // A tap on the failure state reruns the whole sync, and a successful sync then reloads the
    // levels through onSyncComplete.
    indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
      @Override
      public void onHandleFailure() {
        startSync();
      }
    });
    // Opening this screen clears the first-time flag, so it is cleared even if the user leaves
    // without picking a level.
    ListenSettings.setFirstTime(this, false);
  }

  @Override protected void onStart() {
    super.onStart();
    startSyncIfIdle();
  }

  private void loadLevel() {
    ListenService.getInstance(this)
      .getTestLevel()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(TestModeSettingActivity.this.<TestLevel>bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new SBRespHandler<TestLevel>() {
        @Override
        public void onSuccess(TestLevel testLevel) {
          // A null body or a finishing activity skips storing and rendering, but the indicator
          // below is still hidden.
          if (testLevel != null && !isFinishing()) {
            currentRatio = testLevel.setting.ratio;
            ListenSettings.setListenLevel(TestModeSettingActivity.this, currentRatio);
            renderLevels(testLevel.choices);
          }
          indicatorWrapper.hideIndicator();
        }

        @Override
        public void onFailure(RespException e) {
          // The failure state stays visible so the user can tap it to retry; a toast is shown only
          // when handleRespException returns false.
          indicatorWrapper.showFailure();
          if (!handleRespException(e)) {
            TestModeSettingActivity.this.showToast(e.getMessage());
          }
        }
      });
  }

  private void saveLevel(final int ratio) {
    showProgressDialog();
    ListenService.getInstance(this)
      .setTestLevel(ratio)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(TestModeSettingActivity.this.<TestLevel.CurrentLevel>bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new SBRespHandler<TestLevel.CurrentLevel>() {
        @Override
        public void onSuccess(TestLevel.CurrentLevel currentLevel) {
          dismissProgressDialog();
          // Stores the requested ratio rather than anything from the response body, which this
          // handler does not read.
          ListenSettings.setListenLevel(TestModeSettingActivity.this, ratio);
          // The caller gets result code 242 only on this success path; leaving without saving
          // keeps the default result.
          TestModeSettingActivity.this.setResult(242);
          TestModeSettingActivity.this.showToast("设置成功");
          EventBusPoster.postEvent(new TestModeChangedEvent());
          finish();
        }

        @Override
        public void onFailure(RespException e) {
          if (!handleRespException(e)) {
            TestModeSettingActivity.this.showToast(e.getMessage());
          }
        }
      });
  }

  private void selectLevel(View view) {
    // The clicked view is the row, and its tag is the same Level that was set on its checkbox.
    TestLevel.Level level = (TestLevel.Level) view.getTag();
    for (View child : levelViews) {
      // Matching is by ratio, so every checkbox whose level has the clicked ratio is selected and
      // all others are cleared.
      if (((TestLevel.Level) child.getTag()).ratio == level.ratio) {
        child.setSelected(true);
      } else {
        child.setSelected(false);
      }
    }
    // The save starts at once; currentRatio is not updated here because the screen finishes when
    // the save succeeds.
    saveLevel(level.ratio);
  }

  private void renderLevels(List<TestLevel.Level> levels) {
    levelContainer.removeAllViews();
    // Titles are matched to rows by position: with four levels row i gets titles[i], and with
    // three levels row 0 gets titles[1], row 1 gets titles[2] and row 2 gets titles[3].
    String[] titles = {"听音练习", "基础练习", "进阶练习", "听写练习"};

    for (int i = 0; i < levels.size(); i++) {
      TestLevel.Level level = levels.get(i);
      View levelView = LayoutInflater.from(this).inflate(R.layout.item_test_setting, null);
      ImageView checkBox = (ImageView) levelView.findViewById(R.id.checkbox);
      TextView levelText = (TextView) levelView.findViewById(R.id.level);
      TextView titleText = (TextView) levelView.findViewById(R.id.title);
      // A level with ratio 60 is shown as "60%".
      levelText.setText(level.ratio + "%");
      // with only three levels the first title is skipped
      titleText.setText(titles[levels.size() == 3 ? i + 1 : i]);

      levelViews.add(checkBox);

      // Both views carry the Level: the click handler reads the row's tag, and selectLevel reads
      // the tags of the checkboxes.
      checkBox.setTag(level);
      levelView.setTag(level);

      levelView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
          TestLevel.Level level = (TestLevel.Level) view.getTag();
          // Tapping the row that is already current saves nothing, though the click is still
          // tracked below.
          if (level.ratio != currentRatio) {
            selectLevel(view);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });

      // The initial check mark comes from currentRatio, which loadLevel sets just before calling
      // this method.
      if (currentRatio == level.ratio) {
        checkBox.setSelected(true);
      } else {
        checkBox.setSelected(false);
      }

      levelContainer.addView(levelView);
    }
  }

  @Override protected void prepareSync() {
    // Skips UI work once the activity is finishing, since sync callbacks can arrive while it
    // closes.
    if (!isFinishing()) {
      indicatorWrapper.showIndicator();
    }
  }

  @Override protected void onSyncComplete() {
    if (!isFinishing()) {
      // Levels are fetched only after a successful sync, never directly from onCreate or onStart.
      loadLevel();
    }
  }

  @Override protected void onSyncFailure() {
    if (!isFinishing()) {
      indicatorWrapper.showFailure();
    }
  }

}
