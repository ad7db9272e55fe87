/*
 * Runs the video controller overlay taken from the review fragment's binding. One
 * ControllerEventHandler receives every view event (taps, seek-bar drags, check changes, radio
 * selections) and turns them into ControllerListener callbacks. Player state comes back through
 * the PlaybackCallback methods and updates the play button, progress bar and time text. A single
 * hideTask posted on the root view controls the auto-hide: every scheduleAutoHide restarts a
 * 2-second countdown, and hiding the controller or starting a drag cancels it. Setters used by the
 * owner detach listeners while they change checked state, so programmatic updates are not reported
 * back as user actions.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.databinding.FragmentExtensiveReviewBinding;
import com.solvilix.listen.databinding.LayoutExtensiveReviewVideoControllerBinding;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import es.PlaybackCallback;
import com.solvilix.listen.analytics.EventTracker;
public class VideoControllerWidget extends ActivityHelper implements PlaybackCallback {

    /**
     * The system double-tap window in milliseconds. onRootTap compares it with the time since the
     * previous tap.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * The last duration reported by onProgress. It is used to format the time text while the user
     * drags, and stays 0 until the first progress report.
     */
    private long duration;
    private ControllerListener listener;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, onProgress stops
     * moving the bar and time text, so the player does not pull the thumb away from the finger.
     */
    private boolean seeking = false;

    /**
     * 根元素
     */
    private final View controllerRoot;
    /**
     * 时间显示
     */
    private final TimelineIndicator timeline;
    /**
     * 控制器容器
     */
    private final View controllerContent;
    /**
     * 播放进度条
     */
    private final SeekBar progressBar;
    /**
     * 播放按钮
     */
    private final CheckBox playButton;
    /**
     * 显示/隐藏字幕按钮, 全屏时才显示
     */
    private final View subtitleButton;
    /**
     * 全屏按钮
     */
    private final CheckBox fullScreenButton;
    /**
     * 字幕显示模式切换
     */
    private final RadioGroup modeGroup;
    /**
     * 显示模式: 全部, 英文, 中文
     */
    private final View modeEnView;
    private final View modeCnView;
    private final View modeAllView;
    /**
     * 全屏时的返回按钮
     */
    private final View backButton;

    /**
     * 事件处理器
     */
    private final ControllerEventHandler controlListener;

    private final FragmentExtensiveReviewBinding binding;

    /**
     * Holds the elapsedRealtime of the previous root tap. togglePlay resets it to 0, so a third
     * quick tap starts a new pair instead of toggling play again.
     */
    private long lastTapTime = 0;

    /**
     * A single instance, so that removeCallbacks can cancel whatever hide is pending on
     * controllerRoot.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    /**
     * The event handler is created before any view is wired, because each setter below registers
     * it. The constructor ends with scheduleAutoHide, so the controller hides 2 seconds after
     * creation unless something restarts the timer.
     */
    public VideoControllerWidget(FragmentExtensiveReviewBinding binding, BizActivity activity) {
        super(activity);
        this.binding = binding;

        // 优先创建控制器事件处理
        controlListener = new ControllerEventHandler();

        // 设置进度条
        LayoutExtensiveReviewVideoControllerBinding controllerBinding = binding.containerVideo.controllerRoot;
        timeline = controllerBinding.toolsMediaExoTimeline;
        controllerContent = controllerBinding.controllerContent;
        progressBar = controllerBinding.toolsMediaExoProgress;
        progressBar.setOnSeekBarChangeListener(controlListener);
        // A placeholder maximum. The first onProgress replaces it with the media duration.
        progressBar.setMax(1000);

        // 设置播放按钮
        playButton = binding.containerVideo.controllerRoot.play;
        playButton.setOnCheckedChangeListener(controlListener);

        // 设置字幕按钮和全屏按钮
        controllerBinding = binding.containerVideo.controllerRoot;
        subtitleButton = controllerBinding.toolsMediaExoSubtitle;
        fullScreenButton = controllerBinding.toolsMediaExoFullScreen;
        fullScreenButton.setOnCheckedChangeListener(controlListener);

        modeGroup = binding.containerVideo.controllerRoot.toolsMediaExoSubtitleContainer;
        modeGroup.setOnCheckedChangeListener(controlListener);

        controllerRoot = binding.containerVideo.controllerRoot.controllerRoot;
        controllerRoot.setOnClickListener(controlListener);

        // 设置字幕模式选项和返回按钮
        controllerBinding = binding.containerVideo.controllerRoot;
        modeEnView = controllerBinding.modeEn;
        modeCnView = controllerBinding.modeCn;
        modeAllView = controllerBinding.modeAll;
        backButton = controllerBinding.controllerBack;
        backButton.setOnClickListener(controlListener);
        scheduleAutoHide();
    }

    private void notifyBack() {
        final ControllerListener listener = this.listener;
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    /**
     * Example with a timeout of 300: a tap at 5000 toggles visibility; a tap at 5200 gives 200 <=
     * 300 and toggles play. So a double tap both flips visibility and toggles play.
     */
    private void onRootTap() {
        final long tapTime = SystemClock.elapsedRealtime();
        final long lastTapTime = this.lastTapTime;
        this.lastTapTime = tapTime;
        // lastTapTime has already been updated by this point, so the tap counts even if the method
        // returns here.
        if (controllerRoot == null) {
            return;
        }
        if (tapTime - lastTapTime <= doubleTapTimeout) {
            togglePlay();
        } else {
            toggleControllerVisibility();
        }
    }

    private void togglePlay() {
        // The play button's listener stays attached here, so the toggle reaches onPlayToggled
        // exactly like a press on the button.
        playButton.toggle();
        lastTapTime = 0;
    }

    private void toggleControllerVisibility() {
        if (isControllerVisible()) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * Switches the mode group between VISIBLE and INVISIBLE. A group left GONE by hideController
     * counts as not visible, so the next toggle shows it. Each toggle also restarts the auto-hide
     * countdown.
     */
    private void toggleSubtitle() {
        EventTracker.getInstance().newEvent("Listen_Lesson_BtnClick")
                .put("btn_name", "字幕")
                .send();
        if (modeGroup != null) {
            int visibility = modeGroup.getVisibility();
            modeGroup.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
        scheduleAutoHide();
    }

    private void hideControllerContent() {
        controllerContent.setVisibility(View.GONE);
    }

    private void showControllerContent() {
        controllerContent.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if the content is already hidden. Otherwise it cancels the pending hide and
     * collapses both the content and the mode group with GONE.
     */
    public void hideController() {
        if (isControllerVisible()) {
            controllerRoot.removeCallbacks(hideTask);
            hideControllerContent();
            modeGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the callback before posting keeps at most one hideTask queued. Example: calls at
     * t=0 and t=1500 lead to a single hide at t=3500.
     */
    protected void scheduleAutoHide() {
        controllerRoot.removeCallbacks(hideTask);
        controllerRoot.postDelayed(hideTask, 2000);
    }

    public boolean isControllerVisible() {
        return controllerContent != null && controllerContent.getVisibility() == View.VISIBLE;
    }

    /**
     * Full screen enlarges the time text, scales the mode group to 1.2 and moves it up by margin5.
     * Otherwise the listed controls become INVISIBLE, so they keep their layout space. The mode
     * group ends INVISIBLE in both cases.
     */
    public void setFullScreen(boolean fullScreen) {
        // 首先设置按钮
        fullScreenButton.setOnCheckedChangeListener(null);
        fullScreenButton.setChecked(fullScreen);
        fullScreenButton.setOnCheckedChangeListener(controlListener);

        // 然后设置其它可见性
        int visibility = fullScreen ? View.VISIBLE : View.INVISIBLE;
        timeline.setTextSize(TypedValue.COMPLEX_UNIT_PX, fullScreen ?
                getResources().getDimension(R.dimen.tools_media_textsize14)
                : getResources().getDimension(R.dimen.tools_media_textsize9));
        modeGroup.setScaleX(fullScreen ? 1.2f : 1f);
        modeGroup.setScaleY(fullScreen ? 1.2f : 1f);
        modeGroup.setTranslationY(fullScreen ? -getResources().getDimension(R.dimen.tools_media_margin5): 0);
        modeGroup.setVisibility(View.INVISIBLE);
        playButton.setVisibility(visibility);
        progressBar.setVisibility(visibility);
        timeline.setVisibility(visibility);
        subtitleButton.setVisibility(visibility);
        backButton.setVisibility(visibility);
    }

    /**
     * A single mode of 3, which setModeSelection maps to mode_none, hides the group and disables
     * the subtitle button. Otherwise all three options are hidden first and only those present in
     * modes are shown. An empty array shows none of them but still enables the button. modes must
     * be non-null.
     */
    public void setModes(Mode[] modes) {
        if (modes.length == 1 && modes[0].mode == 3) {
            modeGroup.setVisibility(View.GONE);
            subtitleButton.setOnClickListener(null);
        } else {
            subtitleButton.setOnClickListener(controlListener);
            modeEnView.setVisibility(View.GONE);
            modeCnView.setVisibility(View.GONE);
            modeAllView.setVisibility(View.GONE);
            for (Mode mode : modes) {
                if (mode.mode == 0) {
                    modeAllView.setVisibility(View.VISIBLE);
                } else if (mode.mode == 1) {
                    modeEnView.setVisibility(View.VISIBLE);
                } else if (mode.mode == 2) {
                    modeCnView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Clears the check first, so any value outside 0..3 leaves nothing selected. The listener is
     * detached so that onModeSelected does not fire.
     */
    public void setModeSelection(int mode) {
        modeGroup.setOnCheckedChangeListener(null);
        modeGroup.clearCheck();
        if (mode == 0) {
            modeGroup.check(R.id.mode_all);
        } else if (mode == 1) {
            modeGroup.check(R.id.mode_en);
        } else if (mode == 2) {
            modeGroup.check(R.id.mode_cn);
        } else if (mode == 3) {
            modeGroup.check(R.id.mode_none);
        }
        modeGroup.setOnCheckedChangeListener(controlListener);
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns early when the content is already visible, so showing again does not restart the
     * countdown.
     */
    public void showController() {
        if (isControllerVisible()) {
            return;
        }
        controllerRoot.removeCallbacks(hideTask);
        showControllerContent();
        scheduleAutoHide();
    }

    @Override
    public void onCompleted() {
        // On completion the content is hidden but the play button is forced visible.
        hideControllerContent();
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPaused() {
        // The listener is removed around setChecked so that reflecting the player's state does not
        // call onPlayToggled.
        playButton.setOnCheckedChangeListener(null);
        playButton.setChecked(false);
        playButton.setOnCheckedChangeListener(controlListener);
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        // The bar's maximum tracks the duration, so progress is measured in the same units as
        // currentPosition. For example, with a duration of 120000 and a position of 30000, the
        // thumb sits at a quarter of the bar. The duration is stored even while seeking.
        this.duration = duration;
        if (progressBar != null && progressBar.getMax() != duration) {
            progressBar.setMax((int) duration);
        }
        // 拖动时不更新进度条
        if (seeking) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress((int) currentPosition);
        }
        if (timeline != null) {
            timeline.setTimeText(currentPosition, duration);
        }
    }

    @Override
    public void onPlaying() {
        playButton.setOnCheckedChangeListener(null);
        playButton.setChecked(true);
        playButton.setOnCheckedChangeListener(controlListener);
    }

    public interface ControllerListener {

        void onPlayToggled(boolean play);

        void onSeekTo(long position);

        void onModeSelected(int mode);

        void onSubtitleToggled(boolean shown);

        void onBackPressed();

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * One instance implements all four listener interfaces and tells its sources apart by
     * comparing the view or button identity with the widget's fields.
     */
    private final class ControllerEventHandler implements
            SeekBar.OnSeekBarChangeListener, View.OnClickListener,
            CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

        @Override
        public void onClick(View v) {
            if (subtitleButton == v) {
                toggleSubtitle();
            } else if (v == controllerRoot) {
                onRootTap();
            } else if (v == backButton) {
                notifyBack();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While the user drags, the time text shows the thumb position against the stored
            // duration. Every change, whether from the user or not, is also forwarded to the
            // listener.
            if (fromUser && timeline != null) {
                timeline.setTimeText(progress, duration);
            }
            if (listener != null) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            // Cancelling the hide keeps the controller on screen for the whole drag.
            controllerRoot.removeCallbacks(hideTask);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seeking is cleared before the seek is reported. The position sent is the raw bar
            // progress, in the same units as onProgress; for example, progress 60000 leads to
            // onSeekTo(60000). Auto-hide then restarts.
            seeking = false;
            if (listener != null) {
                listener.onSeekTo(seekBar.getProgress());
            }
            scheduleAutoHide();
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listener == null) {
                return;
            }
            if (checkedId == R.id.mode_all) {
                listener.onModeSelected(0);
            } else if (checkedId == R.id.mode_en) {
                listener.onModeSelected(1);
            } else if (checkedId == R.id.mode_cn) {
                listener.onModeSelected(2);
            } else if (checkedId == R.id.mode_none) {
                listener.onModeSelected(3);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            if (listener == null) {
                return;
            }
            if (button == playButton) {
                listener.onPlayToggled(checked);
            } else if (button == fullScreenButton) {
                listener.onSubtitleToggled(checked);
            }
        }
    }
}
