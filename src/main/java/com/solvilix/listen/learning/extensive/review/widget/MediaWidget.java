/*
 * Wraps a bound playback service so the review screen can drive audio or video lessons through one
 * object. bindLesson sets the lesson and layout, then bindCoreService binds the service. Once it
 * connects, connectCore builds the core wrapper, registers ReviewListenerStub and pushes the
 * current subtitle mode, repeat mode, speed and play state to the MediaListener and the player
 * controls. After that, core callbacks come in through the stub and become progress, subtitle and
 * play-state updates, while user actions from VideoControllerWidget go back into the core. Most
 * methods do nothing while core is null, and destroy detaches the listener and surface and
 * unbinds.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.analytics.ListenEventTracker;
import app.config.flags.ViplessonPopupFlag;
import app.eventbus.EventBusPoster;
import logging.Logger;
import network.NetworkUtils;
import listen.settings.ReviewPrefs;
import listen.practice.dialog.CellularDataDialog;
import fullscreen.FullscreenController;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.databinding.FragmentExtensiveReviewBinding;
import com.solvilix.listen.home.thiz.event.CountDownTickEvent;
import com.solvilix.listen.learning.extensive.core.ExtensiveCore;
import com.solvilix.listen.learning.extensive.core.ExtensiveCoreWrapper;
import com.solvilix.listen.learning.extensive.core.ExtensiveListenerStub;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.listen.learning.extensive.crosslearning.MediaPlayEvent;
import com.solvilix.listen.learning.extensive.event.VipAdEvent;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;

import java.util.List;

import com.solvilix.listen.analytics.EventTracker;
/**
 * 音视频主控制类，上层需要控制音视频的 api 统一封装在这里。
 */
public class MediaWidget extends ActivityHelper {

    private static final String TAG = "MediaWidget";

    /**
     * Callbacks through which the host screen learns of every playback, lesson and layout change
     * this widget observes or causes.
     */
    public interface MediaListener {

        void onControlsVisibilityChanged(boolean visible);

        void onPlaying();

        void onPaused();

        void onCompleted();

        void onLearningStatusChanged(long studyMills, long remainingMills);

        void onBufferingChanged(boolean show);

        void onProgressChanged(long currentPosition, long duration, boolean isByUser);

        void onSpeedChanged(float speed);

        void onRepeatModeChanged(boolean enable);

        void onSubtitleModeChanged(int mode);

        void onLessonChanged(Lesson lesson);

        void onLessonCompleted(Lesson lesson);

        void onPlaybackRestarted();

        void onLessonLoaded(Lesson lesson);

    }

    /**
     * Cue list set by setSubtitleTrack and cleared in changeLesson; while null, updateProgress
     * shows no subtitle and cue navigation does nothing.
     */
    private SubtitleList subtitleTrack;
    /**
     * Null before the service connects and again after it disconnects, which is why nearly every
     * method checks it first.
     */
    private volatile ExtensiveCoreWrapper core;
    /**
     * First set by bindLesson and replaced by changeLesson when the core starts playing a lesson
     * with a different id.
     */
    private Lesson lesson;

    @NonNull
    private final MediaListener mediaCallback;
    @NonNull
    private final FragmentExtensiveReviewBinding binding;
    @NonNull
    private final ViewGroup smallContainer;
    @NonNull
    private final ViewGroup largeContainer;
    @NonNull
    private final VideoView videoView;
    @NonNull
    private final View videoContainer;
    @NonNull
    private final View curtainContainer;
    @NonNull
    private final SubtitleView subtitleView;
    @NonNull
    private final FullscreenController controlBar;
    @NonNull
    private final VideoControllerWidget playerControls;

    @NonNull
    private final CurtainView curtainView;
    @NonNull
    private final ReviewOption reviewOption;
    /**
     * One stub instance, registered with the core in connectCore and released and removed in
     * destroy.
     */
    @NonNull
    private final ExtensiveListenerStub listener = new ReviewListenerStub();
    @NonNull
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logService("service connected");
            connectCore(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logService("service disconnected");
            disconnectCore();
        }

    };
    /**
     * Set once the service first connects and never reset on disconnect.
     */
    private boolean connected = false;
    /**
     * Set once a bind request succeeds, so destroy() unbinds even when the connection never
     * arrived, or the core was lost since.
     */
    private boolean bound = false;
    /**
     * While true, renderSeek drops every position update from the core, including its restart and
     * prompt checks.
     */
    private boolean seekSuppressed = false;
    /**
     * Makes the cellular-data prompt check in renderSeek run only once per widget, on the first
     * update with a positive position.
     */
    private boolean prefetchChecked = false;
    /**
     * Kept after its first show so later prompts reuse the same dialog and its confirm listener.
     */
    private CellularDataDialog tipDialog;

    public MediaWidget(@NonNull FragmentExtensiveReviewBinding binding,
                       @NonNull ReviewOption reviewOption, BizActivity parent,
                       @NonNull MediaListener mediaCallback) {
        super(parent);
        EventBusPoster.postDelayedEvent(this);
        this.mediaCallback = mediaCallback;
        this.binding = binding;
        this.smallContainer = binding.containerVideoSmall;
        this.largeContainer = (ViewGroup) findView(R.id.container_video_large);
        this.videoContainer = binding.containerVideo.getRoot();
        this.videoView = binding.containerVideo.videoView;
        this.curtainContainer = binding.containerVideo.curtain;
        this.subtitleView = binding.containerVideo.subtitleView;
        // Both subtitle lines start hidden until a mode is applied, either from setSubtitleTrack
        // or from the core on connect.
        this.subtitleView.setCnVisibility(false);
        this.subtitleView.setEnVisibility(false);
        // Fullscreen state lives in this controller; its onFullscreenChanged hook moves the video
        // between containers through applyFullscreen.
        this.controlBar = new FullscreenController(parent) {
            @Override
            public void onFullscreenChanged(boolean visible) {
                applyFullscreen(visible);
            }
        };
        this.playerControls = new VideoControllerWidget(binding, parent);
        this.playerControls.setListener(new VideoControllerWidget.ControllerListener() {

            @Override
            public void onPlayToggled(boolean userInitiated) {
                onPlayToggleRequested(true);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean userInitiated) {
                // Only drags by the user are forwarded; progress set by code already comes from
                // updateProgress.
                if (!userInitiated) {
                    return;
                }
                // The bar's progress and max are used directly as position and duration, so the
                // bar must be scaled in the same units as the core.
                updateProgress(progress, seekBar.getMax(), true);
            }

            @Override
            public void onSeekTo(long value) {
                seekTo(value);
            }

            @Override
            public void onModeSelected(int mode) {
                applySubtitleMode(mode);
                if (MediaWidget.this.mediaCallback != null) {
                    MediaWidget.this.mediaCallback.onSubtitleModeChanged(mode);
                }
            }

            @Override
            public void onSubtitleToggled(boolean isFull) {
                setControlBarVisible(isFull);
                // The extra cross-learning click event is logged only for lessons with
                // hasCrossLearn; the general button event is logged in every case.
                if (MediaWidget.this.lesson.hasCrossLearn) {
                    ListenEventTracker.getInstance().logCrossLearningClick("全屏");
                }
                EventTracker.getInstance().event("Listen_Lesson_BtnClick").put("btn_name", "全屏").track();
            }

            @Override
            public void onBackPressed() {
                setControlBarVisible(false);
            }

        });
        this.curtainView = binding.containerVideo.curtainView;
        this.curtainView.setCallback(new CurtainView.Callback() {
            @Override
            public void onCurtainAction() {

            }
        });
        this.reviewOption = reviewOption;
    }

    /**
     * Three cases: an already added dialog is left alone, an existing but dismissed one is shown
     * again, and otherwise a new one is built. Confirming resumes or restarts playback, and
     * cancelling leaves it paused as showUnlockPrompt left it.
     */
    private void showTipDialog() {
        if (tipDialog != null && tipDialog.isAdded()) {
            return;
        }

        if (tipDialog != null) {
            tipDialog.show(getActivity().getSupportFragmentManager(), null);
            return;
        }

        tipDialog = new CellularDataDialog();
        tipDialog.setConfirmListener(new CellularDataDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                resumeOrReplay();
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void logDebug(String msg) {
        Logger.debug(TAG, msg);
    }

    private void logError(String msg, Throwable e) {
        Logger.error(TAG, msg, e);
    }

    /**
     * Returns the cue covering the core's position or, when none covers it, the first cue that
     * starts later. For example, with cues starting at 0 ms, 5000 ms and 9000 ms and a gap around
     * 4000 ms, position 4000 gives the 5000 ms cue. Returns null with no core, no track, no cues,
     * or a position past the last cue's start.
     */
    @SuppressLint("RestrictedApi")
    @Nullable
    private SubtitleCue findCurrentCue() {
        if (core == null || subtitleTrack == null) {
            return null;
        }
        List<SubtitleCue> cues = subtitleTrack.getCues();
        if (cues == null || cues.isEmpty()) {
            return null;
        }
        long position = core.getPosition();
        SubtitleCue current = subtitleTrack.findCue(position);
        if (current != null) {
            return current;
        }
        // 没匹配上，或只有句首或句末
        for (SubtitleCue cue : cues) {
            if (cue.startTime > position) {
                return cue;
            }
        }
        return null;
    }

    /**
     * Needs lesson to be set already, since lesson.audio is read here; bindLesson supplies it. The
     * sequence is to mark the widget connected, wrap the binder, report the loaded lesson,
     * register the listener, attach the video view for video lessons, and then mirror the core's
     * subtitle mode, repeat mode, speed and play state into the UI.
     */
    @SuppressLint("DefaultLocale")
    private void connectCore(IBinder binder) {
        connected = true;
        // Remote failures that the wrapper reports through onRemoteError are only logged here.
        core = new ExtensiveCoreWrapper(ExtensiveCore.Stub.asInterface(binder)) {
            @Override
            protected void onRemoteError(RemoteException e) {
                logRemoteError(e);
            }
        };
        if (mediaCallback != null) {
            mediaCallback.onLessonLoaded(lesson);
        }
        core.addListener(listener);
        if (!lesson.audio) {
            core.setVideoView(videoView);
        }
        applySubtitleMode(core.getSubtitleMode());
        if (mediaCallback != null) {
            mediaCallback.onRepeatModeChanged(core.isRepeatModeEnable());
        }
        float speed = core.getSpeed();
        if (mediaCallback != null) {
            mediaCallback.onSpeedChanged(speed);
        }
        if (core.isPlaying()) {
            playerControls.onPlaying();
            mediaCallback.onPlaying();
        } else {
            playerControls.onPaused();
            mediaCallback.onPaused();
        }
    }

    /**
     * Only core is dropped; connected and bound stay true, so isConnected keeps returning true and
     * destroy still unbinds.
     */
    private void disconnectCore() {
        core = null;
    }

    /**
     * A playback error is shown as a paused state in the host and controls, with the core's
     * message shown as a toast.
     */
    private void handleRenderError(int code, String msg) {
        logService("listener error, code: " + code + " msg: " + msg);
        if (mediaCallback != null) {
            mediaCallback.onPaused();
        }
        if (playerControls != null) {
            playerControls.onPaused();
        }
        showToast(msg);
    }

    /**
     * Clears the displayed subtitle so a line from the old position is not left on screen when
     * playback starts over.
     */
    private void handlePlaybackRestart() {
        logDebug("handlePlaybackRestart");
        if (subtitleView != null) {
            subtitleView.clear();
        }
        if (mediaCallback != null) {
            mediaCallback.onPlaybackRestarted();
        }
    }

    private void logRemoteError(RemoteException e) {
        logError("remote error, ", e);
    }

    /**
     * Showing moves the video container into the large container and makes the curtain and
     * subtitles visible. Hiding moves it back to the small container and makes them INVISIBLE, so
     * they keep their layout space.
     */
    private void applyFullscreen(final boolean visible) {
        if (mediaCallback != null) {
            mediaCallback.onControlsVisibilityChanged(visible);
        }
        int crossVisible = visible ? View.VISIBLE : View.INVISIBLE;
        if (curtainView != null) {
            curtainView.setVisibility(crossVisible);
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(crossVisible);
        }

        if (playerControls == null) {
            return;
        }
        ViewGroup parent = visible ? largeContainer : smallContainer;
        // Both containers are emptied before addView because Android refuses to add a view that
        // still has a parent.
        largeContainer.removeAllViews();
        smallContainer.removeAllViews();
        parent.addView(videoContainer);
        playerControls.setFullScreen(visible);
    }

    private void logService(String msg) {
        Logger.info(TAG, msg);
    }

    /**
     * Prepares the current lesson from scratch before resuming; callers use this only when the
     * core is ended or idle.
     */
    private void startPlayback() {
        if (core == null) {
            return;
        }
        core.prepare(lesson);
        core.resume();
    }

    /**
     * A lesson with the same id as the current one is ignored, so repeated renderPlay calls do not
     * reset anything. The host's onLessonChanged runs before this.lesson is replaced. Only video
     * lessons get the restart handling, which clears the subtitle view.
     */
    private void changeLesson(Lesson lesson) {
        if (this.lesson != null && TextUtils.equals(lesson.id, this.lesson.id)) {
            return;
        }
        subtitleTrack = null;
        if (mediaCallback != null) {
            mediaCallback.onLessonChanged(lesson);
        }
        this.lesson = lesson;
        if (lesson.audio) {
            renderAudio();
        } else {
            renderVideo();
            handlePlaybackRestart();
        }
    }

    /**
     * Audio lessons hide the small video area, clear the action bar title and leave fullscreen.
     */
    private void renderAudio() {
        logDebug("render audio");
        smallContainer.setVisibility(View.GONE);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        setControlBarVisible(false);
    }

    /**
     * The controller's selection is updated for any value. Visibility follows the Mode codes: 0
     * shows both lines, 1 only the En line, 2 only the Cn line, 3 neither. Other values leave the
     * visibility as it was.
     */
    private void applySubtitleMode(int mode) {
        if (playerControls != null) {
            playerControls.setModeSelection(mode);
        }
        if (subtitleView == null) {
            return;
        }
        switch (mode) {
            case 0:
                subtitleView.setCnVisibility(true);
                subtitleView.setEnVisibility(true);
                break;
            case 1:
                subtitleView.setCnVisibility(false);
                subtitleView.setEnVisibility(true);
                break;
            case 2:
                subtitleView.setCnVisibility(true);
                subtitleView.setEnVisibility(false);
                break;
            case 3:
                subtitleView.setCnVisibility(false);
                subtitleView.setEnVisibility(false);
                break;
            default:
                break;
        }
    }

    /**
     * The video view is attached here only when the core is already connected; otherwise
     * connectCore attaches it later for video lessons.
     */
    private void renderVideo() {
        logDebug("render video");
        smallContainer.setVisibility(View.VISIBLE);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        if (core != null) {
            core.setVideoView(videoView);
        }
    }

    /**
     * An ended or idle core restarts from prepare, a paused core resumes, and a playing core is
     * left alone.
     */
    private void resumeOrReplay() {
        if (core == null) {
            return;
        }
        if (core.isEnded() || core.isIdling()) {
            handlePlaybackRestart();
            startPlayback();
            return;
        }
        if (!core.isPlaying()) {
            core.resume();
        }
    }

    /**
     * Moves one cue from current and clamps at both ends. With 4 cues and current at index 3, next
     * gives 4, which is clamped to 3, so it seeks to the start of the last cue. If current is not
     * in the list, indexOf gives -1, so next goes to 0 and previous to -2, which is clamped to 0.
     */
    @SuppressLint("RestrictedApi")
    private void selectAdjacentCue(List<SubtitleCue> cues, SubtitleCue current, boolean next) {
        if (cues == null || cues.isEmpty() || core == null) {
            return;
        }

        int index = cues.indexOf(current);
        // 当前在字幕的时间范围中间返回字幕缺省的时间区间，所以要对应组做加加减减至正确位置
        index = next ? index + 1 : index - 1;
        // 只可能是 0 或 max
        if (index < 0) {
            index = 0;
        } else if (index >= cues.size()) {
            index = cues.size() - 1;
        }
        // next/prev 正常跳转都直接设置 progress 值即可
        updateProgress(cues.get(index).startTime, core.getDuration(), true);
        seekTo(cues.get(index).startTime);
    }

    private void setControlBarVisible(boolean visible) {
        controlBar.setFullscreen(visible);
    }

    /**
     * Pauses and shows the cellular-data dialog only when the resource is not cached, something is
     * loading or playing, Wi-Fi is off and ReviewPrefs says the tip has not been shown yet. Each
     * failed condition returns silently.
     */
    private void showUnlockPrompt() {
        if (core != null && core.isResourceCached()) {
            return;
        }

        boolean currentPlaying = isLoading() || isPlayingNow();
        if (!currentPlaying) {
            return;
        }

        boolean isWifi = NetworkUtils.isWifiConnected();
        if (isWifi) {
            return;
        }
        boolean tipShown = ReviewPrefs.isCellularDataTipShown(getActivity());
        if (tipShown) {
            return;
        }
        pausePlayback();
        showTipDialog();
    }

    /**
     * The curtain becomes visible and its click listener is set on every call. The click opens a
     * fixed link only when ViplessonPopupFlag reports no popup, and the click is tracked either
     * way.
     */
    public void showCurtain() {
        curtainContainer.setVisibility(View.VISIBLE);
        curtainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (ViplessonPopupFlag.INSTANCE.isNoPopup(getActivity())) {
                    UrlRouter.openUrl(getActivity(), "https://short.example/t/6ps");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void hideCurtain() {
        curtainContainer.setVisibility(View.GONE);
        curtainContainer.setClickable(false);
    }

    /**
     * Returns 0, which is Mode.ALL, before the service connects.
     */
    public int getSubtitleMode() {
        return core == null ? 0 : core.getSubtitleMode();
    }

    /**
     * Ended or idle restarts the lesson, playing pauses, and anything else resumes. The button
     * event is logged only for clicks, as play or pause to match the action taken.
     */
    public void togglePlayback(boolean fromClick) {
        if (core == null) {
            return;
        }
        if (core.isEnded() || core.isIdling()) {
            handlePlaybackRestart();
            startPlayback();
            if (fromClick) {
                EventTracker.getInstance().event("Listen_Lesson_BtnClick").put("btn_name", "播放").track();
            }
        } else if (core.isPlaying()) {
            core.pause();
            if (fromClick) {
                EventTracker.getInstance().event("Listen_Lesson_BtnClick").put("btn_name", "暂停").track();
            }
        } else {
            core.resume();
            if (fromClick) {
                EventTracker.getInstance().event("Listen_Lesson_BtnClick").put("btn_name", "播放").track();
            }
        }
    }

    /**
     * The value is not kept here; connectCore reads the repeat mode back from the core after
     * connecting.
     */
    public void setRepeatMode(boolean enable) {
        if (core != null) {
            core.setRepeatModeEnable(enable);
        }
    }

    @SuppressLint("RestrictedApi")
    public void seekToAdjacentCue(boolean next) {
        SubtitleCue current = findCurrentCue();
        if (current != null) {
            selectAdjacentCue(subtitleTrack.getCues(), current, next);
        }
    }

    /**
     * Stays true after a disconnect, so it tells whether the service ever connected.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Should run before the service connects, because connectCore reads lesson.audio. Video
     * lessons also leave fullscreen.
     */
    public void bindLesson(@NonNull Lesson lesson, @NonNull ReviewOption reviewOption) {
        this.lesson = lesson;
        if (lesson.audio) {
            renderAudio();
        } else {
            renderVideo();
            setControlBarVisible(false);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; bound is set only when the system accepts the
     * bind, so destroy unbinds only then.
     */
    public void bindCoreService() {
        Intent intent = ExtensiveReviewService.createIntent(getActivity());
        if (getActivity().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            bound = true;
        }
    }

    public boolean isLoading() {
        return core != null && core.isLoading();
    }

    public boolean isPlayingNow() {
        return core != null && core.isPlaying();
    }

    public void setSeekSuppressed(boolean suppressed) {
        this.seekSuppressed = suppressed;
    }

    /**
     * Returns true only when fullscreen was on and has now been turned off, letting the caller
     * know the request was handled.
     */
    public boolean hideControlsIfShown() {
        if (controlBar.isFullscreen()) {
            setControlBarVisible(false);
            return true;
        }
        return false;
    }

    /**
     * Pauses only when the core is loading or playing, so calling it while paused or ended does
     * nothing.
     */
    public void pausePlayback() {
        if (core == null) {
            return;
        }
        boolean currentPlaying = isLoading() || isPlayingNow();
        if (!currentPlaying) {
            return;
        }
        core.pause();
    }

    /**
     * Pushes the core's current position through updateProgress, marked as a user change.
     */
    public void syncProgress() {
        if (core == null) {
            return;
        }
        long position = core.getPosition();
        long duration = core.getDuration();
        updateProgress(position, duration, true);
    }

    /**
     * Steps run in this order: hide buffering, release the listener and remove it from the core,
     * clear the surface and the video view's surface callback, then unbind if a bind ever
     * succeeded.
     */
    public void destroy() {
        if (mediaCallback != null) {
            mediaCallback.onBufferingChanged(false);
        }
        this.listener.release();
        if (core != null) {
            core.removeListener(this.listener);
            core.setSurface(null);
        }

        if (videoView != null) {
            videoView.setSurfaceCallback(null);
        }

        if (bound) {
            unbindService(serviceConnection);
        }
        EventBusPoster.postEventAsync(this);
    }

    /**
     * The default mode is applied only to the UI and is not sent to the core, unlike
     * setSubtitleMode; defaultMode must not be null.
     */
    public void setSubtitleTrack(SubtitleList subtitleList, Mode[] subtitlesModes, Mode defaultMode) {
        this.subtitleTrack = subtitleList;
        if (this.playerControls != null) {
            this.playerControls.setModes(subtitlesModes);
        }
        applySubtitleMode(defaultMode.mode);
    }

    /**
     * A MediaPlayEvent starts playback only when the core is not already playing, restarting from
     * prepare if it has ended or is idle.
     */
    public void onEventMainThread(MediaPlayEvent event) {
        if (core == null) {
            return;
        }
        boolean isCurrentPlaying = core.isPlaying();
        if (!isCurrentPlaying) {
            resumeOrReplay();
        }
    }

    /**
     * Seeking always resumes, so a seek while paused starts playback.
     */
    public void seekTo(long position) {
        if (core == null) {
            return;
        }
        core.seek(position);
        core.resume();
    }

    public void setPlaybackSpeed(float speed) {
        if (core != null) {
            core.setSpeed(speed);
        }
    }

    /**
     * The mode is stored in the core when connected and applied to the UI in every case.
     */
    public void setSubtitleMode(int mode) {
        if (core != null) {
            core.setSubtitleMode(mode);
        }
        applySubtitleMode(mode);
    }

    public void onPlayToggleRequested(boolean fromClick) {
        togglePlayback(fromClick);
    }

    /**
     * Negative values are clamped to 0; for example, (-20, 180000) becomes (0, 180000). The
     * subtitle changes only when a cue matches the position, so a gap between cues keeps the
     * previous line on screen.
     */
    @SuppressLint("RestrictedApi")
    public void updateProgress(long current, long max, boolean byUser) {
        if (current < 0) {
            current = 0;
        }
        if (max < 0) {
            max = 0;
        }
        if (mediaCallback != null) {
            mediaCallback.onProgressChanged(current, max, byUser);
        }
        if (subtitleTrack != null && subtitleView != null) {
            SubtitleCue cue = subtitleTrack.findCue(current);
            if (cue != null) {
                subtitleView.setSubtitle(cue);
            }
        }
        if (playerControls != null) {
            playerControls.onProgress(current, max);
        }
    }

    /**
     * 服务中转的 core 的回调，响应到 UI 改变。
     */
    private class ReviewListenerStub extends ExtensiveListenerStub {

        /**
         * One event object is reused and changed for every tick and finish post, so receivers
         * always get the same instance.
         */
        private final CountDownTickEvent mTickDownEvent = new CountDownTickEvent();

        public ReviewListenerStub() {
            super("Review");
        }

        @Override
        public void renderBuffering(boolean show) {
            if (mediaCallback != null) {
                mediaCallback.onBufferingChanged(show);
            }
        }

        /**
         * The UI always switches to paused. A VipAdEvent is posted only when the core reports it
         * has ended and the lesson is both memberOnly and isFreeTrial.
         */
        @Override
        public void renderCompleted(Lesson item) {
            if (mediaCallback != null) {
                mediaCallback.onCompleted();
            }
            if (playerControls != null) {
                playerControls.onPaused();
            }
            if (!core.isEnded()) {
                return;
            }
            if (!item.memberOnly || !item.isFreeTrial) {
                return;
            }
            EventBusPoster.postEvent(new VipAdEvent());
        }

        /**
         * Finish and shutdown both post the shared event as finished with 0 ms left.
         */
        @Override
        public void renderCountDownFinish() {
            this.mTickDownEvent.finished = true;
            this.mTickDownEvent.millisUntilFinished = 0;
            EventBusPoster.postEvent(mTickDownEvent);
        }

        @Override
        public void renderCountDownTick(int index, long millisUntilFinished) {
            this.mTickDownEvent.finished = false;
            this.mTickDownEvent.millisUntilFinished = millisUntilFinished;
            EventBusPoster.postEvent(mTickDownEvent);
        }

        @Override
        public void renderError(int code, String msg) {
            handleRenderError(code, msg);
        }

        @Override
        public void renderLearningStatusChanged(long study, long remaining) {
            if (mediaCallback != null) {
                mediaCallback.onLearningStatusChanged(study, remaining);
            }
        }

        @Override
        protected void renderLessonCompleted(Lesson lesson) {
            if (mediaCallback != null) {
                mediaCallback.onLessonCompleted(lesson);
            }
        }

        @Override
        public void renderPause() {
            if (mediaCallback != null) {
                mediaCallback.onPaused();
            }
            if (playerControls != null) {
                playerControls.onPaused();
            }
        }

        /**
         * The lesson is switched before onPlaying so the host already sees the new lesson when
         * play starts.
         */
        @Override
        public void renderPlay(Lesson lesson) {
            changeLesson(lesson);
            if (mediaCallback != null) {
                mediaCallback.onPlaying();
            }
            if (playerControls != null) {
                playerControls.onPlaying();
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void renderSeek(long position, long max) {
            if (seekSuppressed) {
                return;
            }
            if (core.isRepeatModeEnable() && position + 59L >= max && max > 0) {
                // 循环模式下接近末尾时，按重新开始处理
                handlePlaybackRestart();
            }
            if (position > 0 && !prefetchChecked) {
                prefetchChecked = true;
                showUnlockPrompt();
            }
            updateProgress(position, max, false);
        }

        @Override
        public void renderShutDownCountDown() {
            this.mTickDownEvent.finished = true;
            this.mTickDownEvent.millisUntilFinished = 0;
            EventBusPoster.postEvent(mTickDownEvent);
        }

        @Override
        protected void renderVideoSizeChanged(int width, int height, float angle) {
            if (videoView != null) {
                videoView.setVideoSize(width, height, angle);
            }
        }

        @Override
        public void rendererLessonChanged(Lesson lesson) {
            if (mediaCallback != null) {
                mediaCallback.onLessonChanged(lesson);
            }
        }

        /**
         * A jump to a cue is reported with byUser true, unlike ordinary seek updates.
         */
        @Override
        protected void renderSeekToCue(long position) {
            if (core == null) {
                return;
            }
            updateProgress(position, core.getDuration(), true);
        }

    }
}
