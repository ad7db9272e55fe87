package com.solvilix.listen.learning.extensive.review.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.analytics.EventTracker;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.learning.extensive.model.CrossLearnData;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.NotificationPromptHelper;
import com.solvilix.listen.learning.extensive.review.widget.IntentDispatcher;
import com.solvilix.listen.learning.extensive.review.widget.Mode;
import com.solvilix.listen.learning.extensive.review.widget.ModeWidget;
import com.solvilix.listen.learning.extensive.review.widget.PlayerWidget;
import com.solvilix.lib.log.AppLogger;
import com.solvilix.tools.media.widget.subtitle.SubtitleTrack;

/**
 * 课程详情
 *
 */
public class ExtensiveReviewActivity extends ListenActivity {

  private PlayerWidget playerWidget;
  private ModeWidget modeWidget;
  private IntentDispatcher intentWidget;
  private NotificationPromptHelper notificationPrompt;

  /**
   * Set only when the mode panel paused playback itself, so closing the panel resumes just
   * playback it stopped and never starts audio the user had paused.
   */
  private boolean resumePlayback = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_extensive_review);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }

    Lesson lesson = intent.getParcelableExtra("lesson");
    if (lesson == null) {
      finish();
      return;
    }

    EventTracker tracker = new EventTracker("ExtListen_LessonPageView");
    tracker.addParam("Lesson_ID", lesson.id);
    tracker.addParam("Lesson_Name", lesson.cnTitle);
    tracker.send();

    notificationPrompt = new NotificationPromptHelper(this);

    playerWidget = new PlayerWidget(this, new PlayerWidget.PlayerListener() {
      @Override public void onPlayerReady() {
        // Mode state is reset once the player is ready, so progress and range updates that follow
        // apply to a fresh mode.
        modeWidget.reset();
      }

      @Override public void onLessonChanged(Lesson model) {
        modeWidget.bindLesson(model);
        intentWidget.updateLesson(model);
      }

      @Override public void onProgress(long position, boolean seekFromUser) {
        modeWidget.updateProgress(position, seekFromUser);
      }

      @Override public void onRange(long min, long max) {
        modeWidget.updateRange(min, max);
      }

      @Override public void onLessonSelected(Lesson model) {
        modeWidget.bindLesson(model);
      }

      @Override public void onModeChanged(int index) {
        modeWidget.setMode(index);
      }

      @Override public void onPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
          modeWidget.resume();
        }
      }
    });

    modeWidget = new ModeWidget(this, new ModeWidget.ModeListener() {
      @Override public void onPausePlayback() {
        if (playerWidget.isPlaying()) {
          resumePlayback = true;
          playerWidget.togglePlayback();
        }
      }

      @Override public void onPanelClosed() {
        // Resumes only if the panel paused playback and the player is still stopped; the flag is
        // cleared either way so a later panel close does nothing.
        if (resumePlayback && !playerWidget.isPlaying()) {
          playerWidget.togglePlayback();
        }
        resumePlayback = false;
      }

      @Override public void onTrackChanged(SubtitleTrack track, Mode[] modes, Mode selected) {
        playerWidget.setTrack(track, modes, selected);
        // Playback starts right after the new track and its modes are set, so the player never
        // runs against the old track.
        playerWidget.start();
      }

      @Override public void onModeChanged(Mode mode) {
        playerWidget.setMode(mode.mode);
      }

      @Override public void onSeek(long position) {
        playerWidget.seekTo(position);
      }

      @Override public int getCurrentMode() {
        return playerWidget.getCurrentMode();
      }
    });

    intentWidget = new IntentDispatcher(this);
    initLesson(lesson);
  }

  private void initLesson(Lesson lesson) {
    logStage("init");

    playerWidget.loadLesson(lesson);
    intentWidget.bindLesson(lesson);

    checkNotificationPermission();
  }

  private void checkNotificationPermission() {
    NotificationManagerCompat manager = NotificationManagerCompat.from(this);
    boolean isEnable = manager.areNotificationsEnabled();

    logInfo("notification enable: " + isEnable);

    if (isEnable) {
      return;
    }

    // Once the prompt has been shown and marked, it is not shown again while notifications stay
    // off.
    if (notificationPrompt.isPromptDismissed()) {
      return;
    }

    // show prompt dialog to user
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setMessage("扇贝听力需要开启通知权限，以保证音频正常后台播放")
        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(DialogInterface dialog, int which) {
            try {
              Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
              intent.setData(Uri.fromParts("package", getPackageName(), null));
              startActivity(intent);
            } catch (Exception e) {
              logError("call application settings failed", e);
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        })
        .create();

    // Only the positive button or back closes the dialog; a stray touch outside does not.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    notificationPrompt.markPromptShown();
  }

  @Override public void trackPageView() {
    getAnalytics().getPageTracker().trackPage(getPageName());
  }

  @Override protected Toolbar getToolbar() {
    return findViewById(R.id.toolbar_base);
  }

  @Override public void onBackPressed() {
    // Back is offered first to the player, then to the mode panel, and closes the page only if
    // neither consumes it.
    if (playerWidget.consumeBackPress()) {
      return;
    }

    if (modeWidget.dismissPanel()) {
      return;
    }

    super.onBackPressed();
  }

  @Override protected void onDestroy() {
    // Null checks cover onCreate returning early on a missing intent or lesson, before the widgets
    // exist.
    if (intentWidget != null) {
      intentWidget.release();
    }
    if (playerWidget != null) {
      playerWidget.release();
    }
    if (modeWidget != null) {
      modeWidget.release();
    }
    super.onDestroy();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    intentWidget.dispatch(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    intentWidget.dispatchResult(requestCode, resultCode, data);
  }

  @Override protected void onResume() {
    super.onResume();
    Window window = getWindow();
    if (window != null) {
      // The screen stays on only while the page is in the foreground; onPause clears the flag.
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override protected void onPause() {
    Window window = getWindow();
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    super.onPause();
  }

  private static void logInfo(String message) {
    AppLogger.log("ExtensiveReviewLog", message);
  }

  private static void logError(String message, Throwable t) {
    AppLogger.log("ExtensiveReviewLog", message, t);
  }

  public static Intent createIntent(Context context, Lesson lesson) {
    Intent intent = new Intent(context, ExtensiveReviewActivity.class);
    intent.putExtra("lesson", lesson);
    return intent;
  }

  public static Intent createIntentWithOption(Context context, ReviewOption option) {
    return createIntent(context, option.getLesson());
  }

  public static ReviewOption createReviewOption(Lesson lesson) {
    return new ReviewOption(lesson);
  }

  /**
   * For a lesson the home page recommends.
   */
  public static ReviewOption createAdviseOption(Lesson lesson) {
    ReviewOption option = new ReviewOption(lesson);
    option.setSource(ReviewOption.SOURCE_HOME_RECOMMENDED);
    return option;
  }

  /**
   * For a lesson played with cross learning of the given type.
   */
  public static ReviewOption createCrossLearnOption(Lesson lesson, int type) {
    ReviewOption option = new ReviewOption(lesson);
    option.enableCrossLearning(type);
    return option;
  }

  /**
   * For a lesson played on its own, outside its course's lesson list.
   */
  public static ReviewOption createSinglePlayOption(Lesson lesson) {
    lesson.isSinglePlay = true;
    return new ReviewOption(lesson);
  }

  /**
   * What the page loads for one lesson before its tabs are built (ExtensiveReviewViewModel's
   * combiners fill it).
   */
  public static class ReviewData {
    public UserProfile profile;
    public Lesson lesson;
    /** commentUgcPermission and spokenUgcPermission of the user lesson. */
    public int defaultTabA;
    public int defaultTabB;
    public ExtensiveExerciseQuestions questions;
    public ExtensiveApi.VocabExplanations vocabExplanations;
    public boolean hasExercise;
    public CrossLearnData crossLearnInfo;
  }
}
