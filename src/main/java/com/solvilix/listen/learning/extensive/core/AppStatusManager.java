/*
 * Measures how long the app stays in the background while an activity is resumed, and reports that
 * time through ListenEventTracker. The timer runs only while both the background flag and the
 * resumed flag are set. onEnterBackground and onResume start it or resume it, and onPause pauses
 * it. onTick records each second and logs once at 240 seconds. onEnterForeground logs whatever was
 * not yet logged, then resets the count and the timer.
 */
package com.solvilix.listen.learning.extensive.core;

import android.util.Log;

import androidx.annotation.Nullable;

import app.analytics.ListenEventTracker;
import app.timer.ElapsedTimer;

import com.solvilix.listen.learning.extensive.model.Lesson;

class AppStatusManager {

  private boolean resumed = false;
  private boolean inBackground = false;

  private int elapsedSeconds = 0;
  private int loggedSeconds = 0;
  private final ElapsedTimer timer;

  private static volatile AppStatusManager instance;

  private AppStatusManager() {
    timer = new ElapsedTimer();
    timer.setListener(this::onTick);
  }

  public static synchronized AppStatusManager getInstance() {
    if (instance == null) {
      instance = new AppStatusManager();
    }
    return instance;
  }

  private void onTick(int seconds) {
    elapsedSeconds = seconds;
    // At exactly 240 seconds the full 240 is logged with the lesson titles, and loggedSeconds is
    // set to 240. Returning to the foreground at 300 then logs only 300 - 240 = 60.
    if (4 * 60 == seconds) {
      if (currentLesson != null) {
        ListenEventTracker.getInstance().logWithoutScreenStudy(elapsedSeconds, currentLesson.cnTitle, currentLesson.courseTitle);
        loggedSeconds = elapsedSeconds;
      }
    }
  }

  public void onEnterBackground() {
    Log.i("AppStatusManager", "app is in background");
    inBackground = true;
    // The timer starts only if an activity is resumed. Otherwise onResume starts it later, because
    // inBackground stays true.
    if (resumed) {
      timer.start();
    }
  }

  @Nullable
  private Lesson currentLesson;

  public void onEnterForeground(@Nullable final Lesson lesson) {
    Log.i("AppStatusManager", "app is in foreground");
    currentLesson = lesson;
    // Coming back after more than 240 seconds logs the time not yet logged, with null titles turned
    // into empty strings; the count and timer are then reset.
    if (elapsedSeconds > 4 * 60 && elapsedSeconds > loggedSeconds) {
      String title = "";
      String courseTitle = "";
      if (lesson != null) {
        title = lesson.cnTitle == null ? "" : lesson.cnTitle;
        courseTitle = lesson.courseTitle == null ? "" : lesson.courseTitle;
      }
      ListenEventTracker.getInstance().logWithoutScreenStudy(elapsedSeconds - loggedSeconds, title, courseTitle);
    }
    inBackground = false;
    elapsedSeconds = 0;
    loggedSeconds = 0;
    timer.reset();
  }

  public void onPause() {
    resumed = false;
    if (inBackground) {
      timer.pause();
    }
  }

  public void onResume() {
    resumed = true;
    if (inBackground) {
      // A paused timer is resumed so it keeps its count, while a stopped one is started afresh.
      if (timer.isPaused()) {
        timer.resume();
      } else if (timer.isStopped()) {
        timer.start();
      }
    }
  }
}
