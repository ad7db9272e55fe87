/*
 * A FrameLayout that inflates a playback-controls layout, which can be chosen through XML
 * attributes, and sends clicks, checkbox changes and seek-bar drags through one inner listener to
 * a ControllerCallback. The control container hides itself after showTimeoutMs through a posted
 * runnable, and each interaction reschedules it. If the layout has the gesture root, swipes change
 * the Activity window's brightness and the music stream volume and drag the position. The seeking
 * flag keeps updateProgress from overwriting a drag in progress. A tap toggles the controls, and
 * two taps within the system double-tap timeout toggle play and pause instead.
 */
package com.solvilix.tools.media.widget.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.tools.media.R;

public class ControllerView extends FrameLayout implements GestureFrameLayout.GestureChangeListener, ControlsView {

    /**
     * Compared in onTap against the gap between two elapsedRealtime readings.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * 控制面板容器
     */
    protected View controlContainer;
    /**
     * 播放按钮容器
     */
    protected View playContainer;
    protected View pauseButton;

    protected TimelineIndicator timelineIndicator;
    protected SeekBar progressBar;
    protected CheckBox englishCheckBox;
    protected CheckBox chineseCheckBox;
    protected CheckBox fullScreenCheckBox;
    protected View subtitleButton;
    /**
     * 字幕布局容器
     */
    protected View subtitleContainer;

    protected GestureFrameLayout gestureLayout;
    private Window window;
    private AudioManager audioManager;
    private int showTimeoutMs;

    private ControlEventListener listener;
    protected ControllerCallback callback;
    /**
     * The last duration given to updateProgress. Used to format the time text while dragging.
     */
    private long duration;

    /**
     * A single instance, so removeCallbacks can cancel whichever hide is pending.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * True while the user drags the seek bar or the gesture position. updateProgress then changes
     * only the maxima.
     */
    private boolean seeking = false;
    /**
     * elapsedRealtime of the previous tap. It is reset to 0 after a double tap so a third tap
     * cannot pair with the second.
     */
    private long lastTapTime = 0;
    private boolean doubleTapEnabled = true;

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run after initViews, because it looks up the gesture root in the inflated layout.
        initViews(context, attrs, defStyleAttr);
        initGestures(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        listener = new ControlEventListener();

        int controllerLayoutId = R.layout.tools_media_biz_item_playback_control_view;
        showTimeoutMs = 5000;
        if (attrs != null) {
            TypedArray a = context
                    .getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.tools_media_ControlView, 0, 0);

            if (a.hasValue(R.styleable.tools_media_ControlView_tools_media_show_timeout)) {
                int timeout = a.getInt(R.styleable.tools_media_ControlView_tools_media_show_timeout, -1);
                // The attribute is in seconds, so 3 gives 3000 ms. A missing or non-positive value
                // gives -1000 or less and keeps the 5000 ms default.
                timeout *= 1000;
                showTimeoutMs = timeout > 0 ? timeout : showTimeoutMs;
            }

            if (a.hasValue(R.styleable.tools_media_ControlView_tools_media_controller_layout_id)) {
                controllerLayoutId = a.getResourceId(R.styleable.tools_media_ControlView_tools_media_controller_layout_id, controllerLayoutId);
            }

            if (a.hasValue(R.styleable.tools_media_ControlView_tools_media_enable_double_tap)) {
                doubleTapEnabled = a.getBoolean(R.styleable.tools_media_ControlView_tools_media_enable_double_tap, doubleTapEnabled);
            }

            a.recycle();
        }

        // Attaching to this view is what lets the findViewById calls below find the layout's
        // children.
        LayoutInflater.from(context).inflate(controllerLayoutId, this, true);

        timelineIndicator = findViewById(R.id.tools_media_exo_timeline);
        progressBar = findViewById(R.id.tools_media_exo_progress);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(listener);
            // A placeholder maximum. updateProgress replaces it with the media duration.
            progressBar.setMax(1000);
        }
        playContainer = findViewById(R.id.tools_media_exo_play_container);
        if (playContainer != null) {
            playContainer.setOnClickListener(listener);
        }
        pauseButton = findViewById(R.id.tools_media_exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(listener);
        }
        subtitleButton = findViewById(R.id.tools_media_exo_subtitle);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(listener);
        }
        chineseCheckBox = findViewById(R.id.tools_media_exo_subtitle_chinese);
        if (chineseCheckBox != null) {
            chineseCheckBox.setOnCheckedChangeListener(listener);
        }
        englishCheckBox = findViewById(R.id.tools_media_exo_subtitle_english);
        if (englishCheckBox != null) {
            englishCheckBox.setOnCheckedChangeListener(listener);
        }
        fullScreenCheckBox = findViewById(R.id.tools_media_exo_full_screen);
        if (fullScreenCheckBox != null) {
            fullScreenCheckBox.setOnCheckedChangeListener(listener);
        }
        controlContainer = findViewById(R.id.tools_media_exo_control_container);
        subtitleContainer = findViewById(R.id.tools_media_exo_subtitle_container);

        // Clicks on the view itself reach the listener and go to onTap.
        setOnClickListener(listener);
    }

    private void initGestures(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        gestureLayout = findViewById(R.id.tools_media_exo_control_root);
        // Without the gesture root, window and audioManager stay null, and the gesture callbacks
        // are never registered.
        if(gestureLayout == null) {
            return;
        }
        //从所在的Activity寻找Window
        Activity activity = findActivity(context);
        if (activity == null) {
            // Thrown only when the layout has the gesture root and the context chain holds no
            // Activity.
            throw new RuntimeException("can not find window");
        }
        window = activity.getWindow();
        WindowManager.LayoutParams windowAttrs = window != null ? window.getAttributes() : null;
        float brightness = windowAttrs != null ? windowAttrs.screenBrightness : -1f;
        // -1 means the window does not override brightness. The system setting (0 to 255) is
        // scaled instead, so 128 gives about 0.502, then 50 on a scale of 100.
        if(brightness == -1f) {
            brightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }

        gestureLayout.setBrightMax(100);
        int progressBrightness = (int) (brightness * 100);
        gestureLayout.setBrightness(progressBrightness);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager, the slider gets a maximum of 100 and starts at 0.
        gestureLayout.setVolumeMax(audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 100);
        gestureLayout.setVolume(audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0);

        gestureLayout.setListener(this);

    }

    @Nullable
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } if (context instanceof ContextWrapper) {
            // Recursively unwraps ContextWrapper layers until it reaches an Activity. Returns null
            // once a context is neither type.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public void show() {
        // Already visible: returns at once, so the pending hide is not pushed back.
        if (isControlShowing()) {
            return;
        }
        removeCallbacks(hideRunnable);
        showControlContainer();
        if(this.callback != null) {
            this.callback.onVisibilityChanged(View.VISIBLE);
        }
        // The callback is notified even when there is no control container to show.
        scheduleAutoHide();
    }

    public void hide() {
        if (!isControlShowing()) {
            return;
        }
        removeCallbacks(hideRunnable);
        hideControlContainer();
        if(this.callback != null) {
            this.callback.onVisibilityChanged(View.GONE);
        }
    }

    private void showControlContainer() {
        if (controlContainer != null) {
            controlContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideControlContainer() {
        if (controlContainer != null) {
            controlContainer.setVisibility(View.GONE);
        }
    }

    public boolean isControlShowing() {
        return controlContainer != null && controlContainer.getVisibility() == View.VISIBLE;
    }

    protected void scheduleAutoHide() {
        // Removing first keeps at most one hide pending.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, showTimeoutMs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //能看到的时候，才需要自动隐藏面板
        scheduleAutoHide();
    }

    @Override
    public void updateProgress(long position, long duration) {
        this.duration = duration;
        // Both maxima follow the duration, so the seek-bar progress equals the position. For
        // example, 180000 gives a maximum of 180000. Long values are cast to int.
        if (gestureLayout != null && gestureLayout.getPositionMax() != duration) {
            gestureLayout.setPositionMax((int) duration);
        }
        if (progressBar != null && progressBar.getMax() != duration) {
            progressBar.setMax((int) duration);
        }
        // While dragging, the maxima still update, but the position and time text are left to the
        // drag.
        if (seeking) {
            //正在手动拖动，
            return;
        }
        if (gestureLayout != null){
            gestureLayout.setPosition((int) position);
        }
        if(progressBar != null) {
            progressBar.setProgress((int) position);
        }
        if(timelineIndicator != null) {
            timelineIndicator.setTimeText(position, duration);
        }
    }

    @Override
    public void onVolumeChanged(GestureFrameLayout layout, int volume, boolean interact) {
        if(this.gestureLayout == null) {
            return;
        }
        int volumeMax = this.gestureLayout.getVolumeMax();
        if(volumeMax <= 0) {
            return;
        }
        // Any exception from setStreamVolume is swallowed. The gesture volume is passed through
        // unscaled as a stream index.
        try {
            if(audioManager != null) {//即使异常，也不处理
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onBrightnessChanged(GestureFrameLayout layout, int brightness, boolean interact) {
        if(this.gestureLayout == null) {
            return;
        }
        int brightMax = this.gestureLayout.getBrightMax();
        if(brightMax <= 0) {
            return;
        }
        // For example, 3 of 100 gives 0.03, which is raised to 0.05. 150 of 100 gives 1.5, which
        // is capped at 1.
        float screenBrightness = brightness * 1f / brightMax;
        screenBrightness = screenBrightness <= 0.05f ? 0.05f : screenBrightness;//最小和最大值处理
        screenBrightness = screenBrightness > 1f ? 1f : screenBrightness;
        if(window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if(attrs != null) {
                attrs.screenBrightness = screenBrightness;
                window.setAttributes(attrs);
            }
        }
    }

    @Override
    public void onPositionChanged(GestureFrameLayout layout, int progress, boolean interact) {
        // Position changes set from code rather than by the user are ignored.
        if(!interact) {
            return;
        }
        show();
        // Blocks updateProgress from overwriting the dragged position until onSeekSelected.
        seeking = true;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if(timelineIndicator != null) {
            timelineIndicator.setTimeText(progress, duration);
        }
    }

    @Override
    public void onSeekSelected(GestureFrameLayout layout, int progress) {
        // Cleared before seeking so the next updateProgress moves the bar again.
        seeking = false;
        if(callback != null) {
            callback.onSeekTo(progress);
        }
        scheduleAutoHide();
    }

    @Override
    public void onBrightnessSelected(GestureFrameLayout layout, int brightness) {

    }

    @Override
    public void onVolumeSelected(GestureFrameLayout layout, int volume) {

    }

    @Override
    public void onGestureStart(GestureFrameLayout layout) {
    }

    @Override
    public void onGestureEnd(GestureFrameLayout layout) {
        scheduleAutoHide();
    }

    @Override
    public void onSingleTap(GestureFrameLayout layout) {
        onTap();
    }


    private final class ControlEventListener
            implements OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Views are matched by identity. A null field never matches a real view.
            if (playContainer == view) {
                onPlayClicked();
            } else if (pauseButton == view) {
                onPauseClicked();
            } else if (subtitleButton == view && subtitleContainer != null) {
                toggleSubtitleContainer();
            } else if (ControllerView.this == view) {
                //如果是当前View被点击
                onTap();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // This also fires when setChecked changes the state from code, so setHorizontalMode
            // reaches the callback.
            if (compoundButton == chineseCheckBox) {
                if (callback != null) {
                    callback.onChineseSubtitleChanged(b);
                }
            } else if (compoundButton == englishCheckBox) {
                if (callback != null) {
                    callback.onEnglishSubtitleChanged(b);
                }
            } else if (compoundButton == fullScreenCheckBox) {
                if (callback != null) {
                    callback.onFullScreenChanged(b);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only user drags update the text here. updateProgress covers playback.
            if (b && timelineIndicator != null) {
                timelineIndicator.setTimeText(i, duration);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            // The controls stay up for the whole drag. onStopTrackingTouch schedules the hide
            // again.
            removeCallbacks(hideRunnable);
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            if (callback != null) {
                // Progress is already in duration units, because updateProgress sets the maximum
                // to the duration.
                callback.onSeekTo(seekBar.getProgress());
            }
            scheduleAutoHide();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }

    private void onPlayClicked() {
        // The UI switches to the playing state before the callback runs.
        onPlaying();
        if (callback != null) {
            callback.onPlay();
        }
        scheduleAutoHide();
    }

    private void onPauseClicked() {
        onPaused();
        if (callback != null) {
            callback.onPause();
        }
        scheduleAutoHide();
    }

    private void toggleSubtitleContainer() {
        if (subtitleContainer != null) {
            int visibility = subtitleContainer.getVisibility();
            subtitleContainer.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        scheduleAutoHide();
    }

    private void onTap() {
        long now = SystemClock.elapsedRealtime();
        // The previous tap time is read before it is overwritten, so the gap below is the real
        // interval.
        long lastTapTimeCache = lastTapTime;
        lastTapTime = now;
        //没有控制的容器
        if (controlContainer == null) {
            return;
        }
        //判断双击
        if (now - lastTapTimeCache <= doubleTapTimeout && doubleTapEnabled) {
            onDoubleTap();
        } else {
            toggleControlsVisibility();
        }
    }

    private void onDoubleTap() {
        // A visible play overlay means playback is paused, so a double tap plays. Otherwise it
        // pauses.
        if (playContainer != null && playContainer.getVisibility() == View.VISIBLE) {
            onPlayClicked();
        } else {
            onPauseClicked();
        }
        lastTapTime = 0;
    }

    private void toggleControlsVisibility() {
        // controlContainer is non-null here, because onTap returns early when it is null.
        if (controlContainer.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onPlaying() {
        showPauseButton();
        // Playing shows the control bar and hides the play overlay. onPaused does the reverse.
        showControlContainer();
        if (playContainer != null) {
            playContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaused() {
        showPlayButton();
        hideControlContainer();
        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopped() {
        hideControlContainer();
        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放中: 控制栏的按钮显示为暂停 (子类换图)
     */
    protected void showPauseButton() {
    }

    /**
     * 暂停时: 控制栏的按钮显示为播放 (子类换图)
     */
    protected void showPlayButton() {
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        // Not validated. It takes effect at the next scheduleAutoHide.
        this.showTimeoutMs = showTimeoutMs;
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    /**
     * 页面的操作回调 (顶层的 ControllerCallback): 控制栏的各项操作转给它
     */
    public void setCallback(final com.solvilix.tools.media.widget.controller.ControllerCallback actions) {
        // Adapts the package's top-level callback type. Play and pause each trigger a click hook
        // and then the playback action. Seeks and visibility changes go to both of their targets.
        // Unchecking full screen calls onBackClicked(true), while checking it does nothing.
        this.callback = new ControllerCallback() {
            public void onPlay() { actions.onPlayClick(); actions.togglePlayback(); }
            public void onPause() { actions.onPauseClick(); actions.pausePlayback(); }
            public void onSeekTo(long positionMs) { actions.onSeek(positionMs); actions.seekTo(positionMs); }
            public void onEnglishSubtitleChanged(boolean show) { actions.setEnVisible(show); }
            public void onChineseSubtitleChanged(boolean show) { actions.setCnVisible(show); }
            public void onVisibilityChanged(int visibility) { actions.onVisibilityChange(visibility); actions.setToolbarVisibility(visibility); }
            public void onFullScreenChanged(boolean fullScreen) { if (!fullScreen) actions.onBackClicked(true); }
        };
    }

    /**
     * 横屏全屏的播放页: 全屏键显示为已全屏
     */
    public void setHorizontalMode(boolean horizontal) {
        if (fullScreenCheckBox != null) {
            // Unchecking from checked fires the listener, so with the adapter above it also calls
            // onBackClicked.
            fullScreenCheckBox.setChecked(horizontal);
        }
    }

    public interface ControllerCallback {

        void onPlay();

        void onPause();

        void onSeekTo(long positionMs);

        void onEnglishSubtitleChanged(boolean show);

        void onChineseSubtitleChanged(boolean show);

        void onVisibilityChanged(int visibility);

        void onFullScreenChanged(boolean fullScreen);
    }
}
