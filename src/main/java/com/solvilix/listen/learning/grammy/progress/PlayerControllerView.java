/*
 * Binds the player's on-screen controls (the play checkbox, seek bar, full-screen checkbox,
 * subtitle-mode radio group and subtitle button) to a ControlListener. It also mirrors player
 * callbacks back onto those widgets. One private ControlEventHandler receives every widget event
 * and forwards it to the listener. The PlaybackCallback methods update the widgets with their
 * listeners detached, so no update echoes back as a user action. A hideRunnable posted on
 * controllerRoot drives the controls' visibility: showing them schedules a hide after 3000 ms, and
 * a seek-bar drag cancels that hide and reschedules it when the drag ends.
 */
package com.solvilix.listen.learning.grammy.progress;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import es.PlaybackCallback;

public class PlayerControllerView implements PlaybackCallback {

  /**
   * Two taps on controllerRoot whose elapsedRealtime values differ by at most this many
   * milliseconds count as a double tap.
   */
  private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

  private final BizActivity activity;

  private TimelineIndicator timeline;
  private View controllerContent;
  private SeekBar progressBar;
  private CheckBox playButton;
  private View subtitleButton;
  private CheckBox fullScreenButton;
  private RadioGroup subtitleContainer;

  private View controllerRoot;

  private View modeEnView;
  private View modeAllView;

  private ControlEventHandler eventHandler;

  /**
   * True while the user drags the seek bar; onProgress then stops moving the thumb so it does not
   * fight the drag.
   */
  private boolean tracking = false;

  /**
   * Latest duration from onProgress, used for the time text during a drag; it is 0 until the first
   * progress callback.
   */
  private long durationMs;

  public interface ControlListener {

    void onPlayChanged(boolean play);

    void onSeek(long position);

    void onModeChanged(Mode mode);

    void onSubtitleToggled(boolean on);
  }

  private ControlListener listener;
  private long lastTapTime = 0;

  /**
   * Posted on controllerRoot, so removeCallbacks on that same view can cancel a pending hide.
   */
  private final Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      hideControllerNow();
    }
  };

  public PlayerControllerView(BizActivity activity) {
    this.activity = activity;
    eventHandler = new ControlEventHandler();
    timeline = activity.findViewById(R.id.tools_media_exo_timeline);
    controllerContent = activity.findViewById(R.id.controller_content);
    progressBar = activity.findViewById(R.id.tools_media_exo_progress);
    progressBar.setOnSeekBarChangeListener(eventHandler);
    // Initial scale only; onProgress replaces the max with the reported duration, so seek
    // positions end up in the same units as duration.
    progressBar.setMax(1000);
    playButton = activity.findViewById(R.id.play);
    playButton.setOnCheckedChangeListener(eventHandler);
    subtitleButton = activity.findViewById(R.id.tools_media_exo_subtitle);
    fullScreenButton = activity.findViewById(R.id.tools_media_exo_full_screen);
    fullScreenButton.setOnCheckedChangeListener(eventHandler);

    subtitleContainer = activity.findViewById(R.id.tools_media_exo_subtitle_container);
    subtitleContainer.setOnCheckedChangeListener(eventHandler);

    controllerRoot = activity.findViewById(R.id.controller_root);
    controllerRoot.setOnClickListener(eventHandler);

    modeEnView = activity.findViewById(R.id.mode_en);
    modeAllView = activity.findViewById(R.id.mode_all);

    // Starts the auto-hide countdown at once, so the content goes away unless the user interacts.
    scheduleHide();
  }

  private void showContent() {
    controllerContent.setVisibility(View.VISIBLE);
  }

  private void hideContent() {
    controllerContent.setVisibility(View.GONE);
  }

  public void setMode(int mode) {
    // Detaching the listener keeps the check() calls below from reaching onModeChanged. clearCheck
    // means a mode value matching none of NONE, EN or ALL leaves no button checked.
    subtitleContainer.setOnCheckedChangeListener(null);
    subtitleContainer.clearCheck();
    if (mode == Mode.NONE.mode) {
      subtitleContainer.check(R.id.mode_none);
    } else if (mode == Mode.EN.mode) {
      subtitleContainer.check(R.id.mode_en);
    } else if (mode == Mode.ALL.mode) {
      subtitleContainer.check(R.id.mode_all);
    }
    subtitleContainer.setOnCheckedChangeListener(eventHandler);
  }

  public void setListener(ControlListener listener) {
    this.listener = listener;
  }

  public void showTemporarily() {
    // Returns without rescheduling when the controls are already visible, so repeated calls do not
    // extend the 3000 ms window.
    if (isControllerVisible()) {
      return;
    }
    controllerRoot.removeCallbacks(hideRunnable);
    showContent();
    scheduleHide();
  }

  @Override
  public void onCompleted() {
    hideContent();
    // Resets the play checkbox to unchecked without notifying the listener and forces the button
    // visible while the rest of the content is hidden.
    if (playButton != null) {
      playButton.setOnCheckedChangeListener(null);
      playButton.setChecked(false);
      playButton.setOnCheckedChangeListener(eventHandler);
      playButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Mirrors the player state without re-entering the listener. onPlaying does the same in the other
   * direction.
   */
  @Override
  public void onPaused() {
    playButton.setOnCheckedChangeListener(null);
    playButton.setChecked(false);
    playButton.setOnCheckedChangeListener(eventHandler);
  }

  @Override
  public void onProgress(long position, long duration) {
    // The duration is stored and applied as the max even during a drag; only the thumb and time
    // text freeze. For example, position 15000 with duration 60000 puts the thumb at a quarter.
    durationMs = duration;
    if (progressBar != null && progressBar.getMax() != duration) {
      progressBar.setMax((int) duration);
    }
    if (tracking) {
      return;
    }
    if (progressBar != null) {
      progressBar.setProgress((int) position);
    }
    if (timeline != null) {
      timeline.setTimeText(position, duration);
    }
  }

  @Override
  public void onPlaying() {
    playButton.setOnCheckedChangeListener(null);
    playButton.setChecked(true);
    playButton.setOnCheckedChangeListener(eventHandler);
  }

  public void hideControllerNow() {
    if (!isControllerVisible()) {
      return;
    }
    // Cancels any pending hide and also closes the subtitle-mode panel, so the panel is not left
    // open on its own.
    controllerRoot.removeCallbacks(hideRunnable);
    hideContent();
    subtitleContainer.setVisibility(View.GONE);
  }

  protected void scheduleHide() {
    // Removing first keeps a single hide pending, so each call restarts the 3000 ms countdown
    // instead of adding another one.
    controllerRoot.removeCallbacks(hideRunnable);
    controllerRoot.postDelayed(hideRunnable, 3000L);
  }

  /**
   * 播放控制栏是否处于显示状态
   */
  public boolean isControllerVisible() {
    return controllerContent != null && controllerContent.getVisibility() == View.VISIBLE;
  }

  public void setFullScreen(boolean fullScreen) {
    // The listener is detached so that syncing the checkbox from outside does not reach the
    // ControlListener.
    fullScreenButton.setOnCheckedChangeListener(null);
    fullScreenButton.setChecked(fullScreen);
    fullScreenButton.setOnCheckedChangeListener(eventHandler);

    timeline.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        fullScreen ? activity.getResources().getDimension(R.dimen.tools_media_textsize14)
            : activity.getResources().getDimension(R.dimen.tools_media_textsize9)
    );

    // In full screen the mode panel is scaled up by 20 percent and lifted by the margin5
    // dimension; otherwise it is reset.
    subtitleContainer.setScaleX(fullScreen ? 1.2f : 1f);
    subtitleContainer.setScaleY(fullScreen ? 1.2f : 1f);
    subtitleContainer.setTranslationY(fullScreen ? -activity.getResources().getDimension(R.dimen.tools_media_margin5) : 0);

    int subtitleButtonVisible = fullScreen ? View.VISIBLE : View.GONE;
    // Any change in layout closes the mode panel; the subtitle button shows only in full screen.
    subtitleContainer.setVisibility(View.GONE);
    subtitleButton.setVisibility(subtitleButtonVisible);
  }

  public void setFullScreenAndSubtitles(boolean fullScreen, boolean hasSubtitle) {
    setFullScreen(fullScreen);
    // This runs after setFullScreen, so when there are no subtitles the button stays hidden even
    // in full screen.
    if(!hasSubtitle) {
      subtitleButton.setVisibility(View.GONE);
    }
  }

  public void setAvailableModes(Mode[] availabelModes) {
    // With exactly one mode the panel closes and the button stops responding. Otherwise EN shows
    // from two modes up and ALL from three; an empty array lands in this branch and hides both.
    if (availabelModes.length == 1) {
      subtitleContainer.setVisibility(View.GONE);
      subtitleButton.setOnClickListener(null);
      return;
    }
    subtitleButton.setOnClickListener(eventHandler);
    modeEnView.setVisibility(availabelModes.length >= 2 ? View.VISIBLE : View.GONE);
    modeAllView.setVisibility(availabelModes.length >= 3 ? View.VISIBLE : View.GONE);
  }


  /**
   * A single tap shows or hides the controller;
   * a second tap within the double-tap timeout toggles playback instead.
   */
  private void handleControllerClick() {
    long currentTime = SystemClock.elapsedRealtime();
    long prevTime = lastTapTime;
    lastTapTime = currentTime;
    if (controllerRoot == null) return;
    // With a 300 ms timeout, taps 200 ms apart toggle playback; the first of those taps has
    // already run handleSingleTap and shown or hidden the controls.
    if (currentTime - prevTime <= DOUBLE_TAP_TIMEOUT) {
      togglePlay();
    } else {
      handleSingleTap();
    }
  }

  private void togglePlay() {
    playButton.toggle();
    // Resetting the time makes a third quick tap start a new pair instead of toggling again.
    lastTapTime = 0;
  }

  private void handleSingleTap() {
    if (isControllerVisible()) {
      hideControllerNow();
    } else {
      showTemporarily();
    }
  }

  private final class ControlEventHandler
      implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Without a listener the event is only reported to SensorsDataAutoTrackHelper, and the
      // checkbox keeps its new state.
      if (listener == null) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        return;
      }
      if (buttonView == playButton) {
        listener.onPlayChanged(isChecked);
      } else if (buttonView == fullScreenButton) {
        listener.onSubtitleToggled(isChecked);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      if (subtitleButton == v) {
        toggleSubtitles();
      } else if (v == controllerRoot) {
        handleControllerClick();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags update the text here; programmatic progress gets its text from onProgress.
      if (fromUser) {
        if (timeline != null) {
          timeline.setTimeText(progress, durationMs);
        }
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      tracking = true;
      // The hide stays cancelled for the whole drag; onStopTrackingTouch schedules it again.
      controllerRoot.removeCallbacks(hideRunnable);
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
      tracking = false;
      if (listener != null) {
        // The seek target is the bar's progress, which is in duration units once onProgress has
        // set the max.
        listener.onSeek(seekBar.getProgress());
      }
      scheduleHide();
      SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      if (listener == null) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        return;
      }
      // Any other checkedId, including -1 for no selection, is only tracked.
      if (checkedId == R.id.mode_none) {
        listener.onModeChanged(Mode.NONE);
      } else if (checkedId == R.id.mode_en) {
        listener.onModeChanged(Mode.EN);
      } else if (checkedId == R.id.mode_all) {
        listener.onModeChanged(Mode.ALL);
      }
      SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
  }

  private void toggleSubtitles() {
    if (subtitleContainer != null) {
      // Toggles the mode panel and restarts the countdown so the controls stay up while the user
      // picks a mode.
      final int visibility = subtitleContainer.getVisibility();
      subtitleContainer.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
    scheduleHide();
  }
}
