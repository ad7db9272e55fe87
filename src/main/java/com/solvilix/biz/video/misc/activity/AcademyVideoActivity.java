/*
 * Plays one course video full screen, resuming from saved learning progress and reporting new
 * progress to the server. The shared field playbackPosition drives the flow. It starts at -1, so
 * the first startPlayback call fetches the saved progress, and the fetch handler sets a valid
 * position and calls startPlayback again to play and seek. While the video plays, the listener
 * uploads progress whenever the position is five seconds or more away from the last upload, and
 * uploadProgress moves playbackPosition to that point. A failed fetch shows the indicator's
 * failure state, whose handler repeats the fetch.
 */
package com.solvilix.biz.video.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.FeedbackReplyEvent;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.http.AcademyApiClient;
import com.solvilix.biz.video.sdk.Academy;
import com.solvilix.tools.media.MediaItem;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.MediaPlayerListener;
import com.solvilix.tools.media.widget.controller.ControllerCallback;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用来播放单个视频
 * 注意，这里只有学习进度的上传，没有其他上传！
 */
public class AcademyVideoActivity extends BizActivity {

    private MediaPlayer mediaPlayer;
    /**
     * Set once from the video_uri extra. A null value means nothing can play, which both the
     * curtain callback and startPlayback check.
     */
    private String[] videoUris;

    /**
     * A negative value means no progress is known yet. Zero or more is a position in milliseconds,
     * used both as the seek target and as the baseline for the five-second upload check.
     */
    private long playbackPosition = -1;
    private String courseId;

    private IndicatorWrapper indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_video_activity_academy_video);

        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        // The failure handler reruns the whole fetch, and a successful fetch then starts playback.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                fetchLearningProgress();
            }
        });

        Intent intent = getIntent();
        videoUris = intent.getStringArrayExtra("video_uri");
        courseId = intent.getStringExtra("course_id");

        Window window = this.getWindow();
        // The immersive sticky flags are only applied from KitKat on; older devices get only the
        // window flags added below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever the reported visibility lacks the fullscreen bit, the immersive
                    // flags are set again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mediaPlayer = new MediaPlayer(this);
        VideoView videoView = (VideoView) findViewById(R.id.academy_video_view);
        mediaPlayer.setVideoView(videoView);

        ControllerView controllerView = (ControllerView) findViewById(R.id.academy_controller_view);
        controllerView.setCallback(new ControllerCallback() {
            @Override
            public void seekTo(long position) {
                mediaPlayer.seekTo(position);
            }

            @Override
            public void togglePlayback() {
                // On error or completion, startPlayback runs again and seeks to the current
                // playbackPosition instead of simply resuming.
                if (mediaPlayer.hasError() || mediaPlayer.isCompleted()) {
                    startPlayback();
                } else {
                    mediaPlayer.resume();
                }
            }

            @Override
            public void pausePlayback() {
                mediaPlayer.pause();
            }

            @Override
            public void setToolbarVisibility(int visibility) {
                Toolbar toolbar = getToolbar();
                if (toolbar != null) {
                    toolbar.setVisibility(visibility);
                }
            }
        });
        mediaPlayer.setControllerView(controllerView);

        CurtainView curtainView = (CurtainView) findViewById(R.id.academy_curtain_view);
        curtainView.setCallback(new CurtainView.CurtainCallback() {
            @Override
            public void onCurtainAction() {
                if (videoUris == null) {
                    return;
                }
                startPlayback();
            }
        });
        mediaPlayer.setCurtainView(curtainView);

        startPlayback();
    }

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    /**
     * 上传学习进度
     */
    private void uploadProgress(long position) {
        // Storing the position first makes it the new baseline, so onProgress does not upload
        // again until playback has moved another five seconds from here.
        playbackPosition = position;
        double seconds = (double) position;
        // The server receives whole seconds, rounded up from milliseconds; for example, 12,345 ms
        // becomes ceil(12.345) = 13, while 12,000 ms stays 12. The reply goes to an empty
        // SBRespHandler subclass, so nothing here uses it.
        AcademyApiClient.getInstance(this).updateAcademyLearning(courseId, (long) Math.ceil(seconds / 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {

                });
    }

    /**
     * API获取
     */
    private void fetchLearningProgress() {
        // The loading state stays until the reply switches the indicator to content or failure.
        indicator.showLoading();
        AcademyApiClient.getInstance(this)
                .fetchAcademyLearning(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Academy>() {

                    @Override
                    public void onSuccess(Academy academy) {
                        handleAcademy(academy);
                    }

                    public void handleAcademy(Academy academy) {
                        indicator.showContent();
                        // The server gives seconds, which are converted to milliseconds. A
                        // negative position, or one at or past the duration, restarts at 0; for
                        // example, position 300 with duration 300 gives 300000 >= 300000, so
                        // playback starts over.
                        playbackPosition = academy.positionSeconds * 1000L;
                        if (playbackPosition < 0 || playbackPosition >= academy.durationSeconds * 1000L) {
                            playbackPosition = 0;
                        }
                        // playbackPosition is now at least 0, so this call gets past the first
                        // guard and plays instead of fetching again.
                        startPlayback();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicator.showFailure();
                    }
                });
    }

    private void startPlayback() {
        // Only a negative value reaches here, which happens before the first successful fetch; the
        // fetch's success handler calls back into this method.
        if (playbackPosition < 0) {
            // get history progress from API
            fetchLearningProgress();
            return;
        }

        // This check comes after the progress guard, so the progress fetch still runs when the URL
        // extra is missing.
        if (videoUris == null) {
            return;
        }

        // All URLs from the intent are passed to the player as one media item.
        MediaItem mediaItem = new MediaItem.MediaItemBuilder().setUrls(Arrays.asList(videoUris)).build();
        mediaPlayer.play(mediaItem, new MediaPlayerListener() {
            // Holds the last duration seen in onProgress so that onPrepared can read it; it starts
            // at 0.
            private long duration = 0;

            @Override
            public void onProgress(long position, long duration) {
                this.duration = duration;
                long difference = position - playbackPosition;
                // Math.abs makes backward seeks count too. With a baseline of 60,000, position
                // 54,000 gives a difference of 6,000 and uploads 54,000, while moving to 64,999
                // uploads nothing.
                if (Math.abs(difference) >= 5000) {
                    uploadProgress(position);
                }
            }

            @Override
            public void onPrepared(MediaItem mediaItem) {
                // Posts a FeedbackReplyEvent on the event bus each time an item is prepared.
                EventBusUtils.post(new FeedbackReplyEvent());
                // Uploads the duration from the last onProgress call; that field starts at 0 and
                // only changes in onProgress, so nothing is uploaded before a progress callback.
                if (duration > 0) {
                    uploadProgress(duration);
                }
            }
        });
        // Seeks right after play so the restored position applies to the new item; a position of 0
        // starts from the beginning.
        mediaPlayer.seekTo(playbackPosition);
    }

    @Override
    protected void onStop() {
        // mediaPlayer is null only if onCreate did not reach player creation.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * The keys course_id and video_uri must match what onCreate reads. The list is copied into a
     * String[] because onCreate reads a string array extra, and videoUrls must be non-null because
     * its size sizes that array.
     */
    public static Intent createIntent(Context context, String courseId, List<String> videoUrls) {
        Intent intent = new Intent(context, AcademyVideoActivity.class);
        String[] videoUris = new String[videoUrls.size()];
        videoUrls.toArray(videoUris);
        intent.putExtra("course_id", courseId);
        intent.putExtra("video_uri", videoUris);
        return intent;
    }
}
