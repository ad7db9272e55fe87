/*
 * Plays the lesson's audio with the framework MediaPlayer and shows its title, subtitle text, play
 * state and time. loadLesson shows the title, fetches the lesson from the service, copies the
 * result into the Lesson, tells the listener, then prepares asynchronously. prepared and
 * startWhenPrepared let a start request made before preparation finishes run once it does. While
 * playing, a main-thread runnable reports the position every 500 ms, started and stopped by
 * onPlayingChanged. release sets released, which stops later prepares, starts and progress runs.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.lib.log.AppLogger;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.ExtensiveLesson;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.tools.media.widget.subtitle.SubtitleTrack;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程播放: 取课程信息, 用系统 MediaPlayer 播放课程音频, 显示标题、字幕与进度
 */
public class PlayerWidget {

    public interface PlayerListener {
        void onPlayerReady();

        void onLessonChanged(Lesson model);

        void onProgress(long position, boolean seekFromUser);

        void onRange(long min, long max);

        void onLessonSelected(Lesson model);

        void onModeChanged(int index);

        void onPlayingChanged(boolean isPlaying);
    }

    private static final String TAG = "ExtensiveReviewLog";
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final ListenActivity activity;
    private final PlayerListener listener;
    /**
     * A single player is reused; prepare resets it for each new data source.
     */
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Bound to the main looper, so the progress runnable updates views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final TextView tvTitle;
    private final TextView tvSubtitle;
    private final TextView tvPlay;
    private final TextView tvTime;

    /**
     * False from each reset until onPrepared, and again after an error. seekTo and progress
     * reporting wait for it.
     */
    private boolean prepared = false;
    private boolean startWhenPrepared = false;
    private boolean released = false;
    private int currentMode = Mode.ALL.mode;
    private SubtitleTrack track;

    /**
     * Reschedules itself only while the player is playing, so after a pause or completion it stops
     * on its next run. It also exits early once released or unprepared.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (released || !prepared) {
                return;
            }
            notifyProgress(false);
            if (player.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public PlayerWidget(ListenActivity activity, PlayerListener listener) {
        this.activity = activity;
        this.listener = listener;

        ViewGroup container = activity.findViewById(R.id.container_video_large);
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_extensive_review_player, container, true);
        tvTitle = root.findViewById(R.id.ext_review_title);
        tvSubtitle = root.findViewById(R.id.ext_review_subtitle);
        tvPlay = root.findViewById(R.id.ext_review_play);
        tvTime = root.findViewById(R.id.ext_review_time);
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The range runs from 0 to the duration in milliseconds.
                PlayerWidget.this.listener.onRange(0, mp.getDuration());
                PlayerWidget.this.listener.onPlayerReady();
                notifyProgress(false);
                // Runs a start that was requested before preparation finished.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reports the final position, then marks playback as stopped, which also cancels
                // the progress runnable.
                notifyProgress(false);
                onPlayingChanged(false);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AppLogger.error(TAG, "play error " + what + "/" + extra, null);
                prepared = false;
                onPlayingChanged(false);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    /**
     * 先显示手上的课程信息, 再向服务器取课程 (音频地址、标题), 取到后准备播放
     */
    public void loadLesson(final Lesson lesson) {
        // The title already on the passed lesson is shown at once and replaced when the fetch
        // returns.
        showTitle(lesson);
        ExtensiveService.getInstance(activity)
                .getLesson(lesson.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<ExtensiveLesson>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(activity, new SBRespHandler<ExtensiveLesson>() {
                    @Override
                    public void onSuccess(ExtensiveLesson data) {
                        // The passed Lesson is changed in place, so every holder of that instance
                        // sees the fetched resource, title and subtitle content.
                        lesson.updateRes(data);
                        lesson.cnTitle = data.title;
                        lesson.annotatedSubtitleContent = data.subtitleContent;
                        showTitle(lesson);
                        listener.onLessonChanged(lesson);
                        prepare(lesson.res);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A null throwable shows no toast; either way nothing is prepared.
                        if (e != null) {
                            activity.showToast(e.getMessage());
                        }
                    }
                }));
    }

    private void showTitle(Lesson lesson) {
        tvTitle.setText(lesson.cnTitle);
    }

    private void prepare(String url) {
        // When released, or when the URL is empty, nothing happens and the previous state of the
        // player is kept.
        if (released || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // reset returns the player to its idle state, which setDataSource requires. prepared
            // is cleared so start and seek wait for the new onPrepared.
            player.reset();
            prepared = false;
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure is only logged. prepared stays false, so a later start only sets
            // startWhenPrepared.
            AppLogger.error(TAG, "prepare " + url + " failed", e);
        }
    }

    public void setTrack(SubtitleTrack track, Mode[] modes, Mode selected) {
        this.track = track;
        setMode(selected.mode);
    }

    public void setMode(int mode) {
        currentMode = mode;
        // The subtitle view shows the whole track content, not a per-position line. It is hidden
        // when there is no track or the mode is NONE.
        boolean show = track != null && mode != Mode.NONE.mode;
        tvSubtitle.setText(show ? track.getContent() : null);
        tvSubtitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * 准备好就播放, 还没准备好就等准备好再播
     */
    public void start() {
        if (released) {
            return;
        }
        // Remembered for onPrepared instead of calling start on an unprepared player.
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        player.start();
        onPlayingChanged(true);
    }

    public boolean isPlaying() {
        // prepared is checked first, so an unprepared or failed player reads as not playing.
        return prepared && player.isPlaying();
    }

    public void togglePlayback() {
        if (isPlaying()) {
            player.pause();
            onPlayingChanged(false);
        } else {
            start();
        }
    }

    public void seekTo(long position) {
        if (!prepared) {
            return;
        }
        // Flagged as a user seek, so ModeWidget.updateProgress leaves its bar where the user put
        // it.
        player.seekTo((int) position);
        notifyProgress(true);
    }

    /**
     * 播放器没有全屏等需要先退出的状态, 返回键交给页面
     */
    public boolean consumeBackPress() {
        return false;
    }

    public void release() {
        // Set before the player is released, so the runnable and any later prepare or start return
        // early.
        released = true;
        handler.removeCallbacks(progressTask);
        player.release();
    }

    private void onPlayingChanged(boolean playing) {
        tvPlay.setText(playing ? R.string.extensive_review_pause : R.string.extensive_review_play);
        // Always removed first, so at most one copy of the progress task is ever queued.
        handler.removeCallbacks(progressTask);
        if (playing) {
            handler.post(progressTask);
        }
        listener.onPlayingChanged(playing);
    }

    private void notifyProgress(boolean seekFromUser) {
        long position = player.getCurrentPosition();
        tvTime.setText(formatTime(position) + " / " + formatTime(player.getDuration()));
        listener.onProgress(position, seekFromUser);
    }

    private static String formatTime(long ms) {
        // For example, 75500 ms becomes 75 s and is shown as "01:15"; from 100 minutes up, the
        // minutes take three digits.
        long sec = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }
}
