/*
 * Plays a recorded lecture full screen while watching for the lecture's live room to open.
 * onCreate sets up the window and the player views, then loadLecture fetches the lecture to learn
 * its room id and starts pollLiveStatus. Polling checks the room state on a timer. Once the room
 * is open, it fetches a live token and shows a dialog offering to join, and the liveStarted flag
 * set there ends further polls. Playback starts only from the curtain or controller callbacks.
 */
package com.solvilix.biz.video.misc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.live.sdk.LiveRoomState;
import com.solvilix.biz.live.sdk.LiveService;
import com.solvilix.biz.misc.event.FeedbackReplyEvent;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.http.AcademyApiClient;
import com.solvilix.biz.video.sdk.Lecture;
import com.solvilix.biz.video.sdk.LiveToken;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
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
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LectureVideoActivity extends BizActivity {

    private MediaPlayer mediaPlayer;
    /**
     * Read from the video_urls extra. A null value stops startPlayback and the curtain callback
     * from doing anything.
     */
    private String[] videoUrls;

    /**
     * Set only when the join dialog is about to show; the polling stream reads it on each tick to
     * decide whether to continue.
     */
    private boolean liveStarted = false;
    /**
     * Filled by handleLecture before polling starts. Both the room state query and the join URL
     * read it.
     */
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_video_activity_lecture_video);

        Intent intent = getIntent();
        String lectureId = intent.getStringExtra("lecture_id");
        videoUrls = intent.getStringArrayExtra("video_urls");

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
        VideoView videoView = (VideoView) findViewById(R.id.lecture_video_view);
        mediaPlayer.setVideoView(videoView);

        ControllerView controllerView = (ControllerView) findViewById(R.id.lecture_controller_view);
        controllerView.setCallback(new ControllerCallback() {
            @Override
            public void seekTo(long position) {
                mediaPlayer.seekTo(position);
            }

            @Override
            public void togglePlayback() {
                // After an error or at completion, the item is rebuilt through startPlayback.
                // Otherwise the player resumes.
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

        CurtainView curtainView = (CurtainView) findViewById(R.id.lecture_curtain_view);
        curtainView.setCallback(new CurtainView.CurtainCallback() {
            @Override
            public void onCurtainAction() {
                if (videoUrls == null) {
                    return;
                }
                startPlayback();
            }
        });
        mediaPlayer.setCurtainView(curtainView);

        // No playback starts here; only the curtain or the controller calls startPlayback.
        loadLecture(lectureId);

    }

    private void startPlayback() {
        if (videoUrls == null) {
            return;
        }

        MediaItem mediaItem = new MediaItem.MediaItemBuilder().setUrls(Arrays.asList(videoUrls)).build();
        mediaPlayer.play(mediaItem, new MediaPlayerListener() {

            @Override
            public void onPrepared(MediaItem mediaItem) {
                // The listener only posts a FeedbackReplyEvent once the item is prepared, and no
                // progress is reported for lectures.
                EventBusUtils.post(new FeedbackReplyEvent());
            }
        });
    }

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    private void loadLecture(final String lectureId) {
        // The request is unsubscribed on DESTROY. Only onSuccess is overridden, so polling starts
        // only after a successful lecture fetch.
        AcademyApiClient.getInstance(this).fetchLecture(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Lecture>() {

                    @Override
                    public void onSuccess(final Lecture lecture) {
                        handleLecture(lecture);
                    }

                    public void handleLecture(final Lecture lecture) {
                        // roomId must be assigned before pollLiveStatus, because every poll and
                        // the join URL read it.
                        roomId = lecture.roomId;
                        pollLiveStatus(lectureId);
                    }
                });

    }

    private void pollLiveStatus(final String lectureId) {
        // The first tick comes after 15 seconds and then every 60, so checks happen at 15 s, 75 s,
        // 135 s and so on after the lecture loads. An error from either inner fetch terminates the
        // whole stream, and after that no more polls run.
        Observable.interval(15, 60L, TimeUnit.SECONDS)
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long tick) {
                        // Checked on each tick, so once the dialog has set liveStarted, the next
                        // tick completes the stream.
                        return !liveStarted;
                    }
                })
                .flatMap(new Func1<Long, Observable<LiveRoomState>>() {
                    @Override
                    public Observable<LiveRoomState> call(Long tick) {
                        // Looks up the LiveService from the ServiceManager on every tick and asks
                        // it for the state of the room.
                        final LiveService liveService = ServiceManager.getInstance().getService(LiveService.class);
                        return liveService.fetchLiveRoomState(LectureVideoActivity.this, roomId);
                    }
                })
                .filter(new Func1<LiveRoomState, Boolean>() {
                    @Override
                    public Boolean call(LiveRoomState liveRoomState) {
                        // Null states and rooms that are not open are dropped, so a token is only
                        // fetched for an open room.
                        return liveRoomState != null && liveRoomState.isOpen();
                    }
                })
                .flatMap(new Func1<LiveRoomState, Observable<LiveToken>>() {
                    @Override
                    public Observable<LiveToken> call(LiveRoomState roomState) {
                        // The client is obtained with the application context instead of the
                        // activity.
                        return AcademyApiClient.getInstance(getApplicationContext()).fetchLiveToken(lectureId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LiveToken>() {

                    @Override
                    public void onSuccess(LiveToken liveToken) {
                        handleToken(liveToken);
                    }

                    public void handleToken(LiveToken liveToken) {
                        // Shows the join dialog for each token that arrives, using the roomId
                        // stored by handleLecture.
                        showLiveStartedDialog(roomId, liveToken.token);
                    }
                });
    }

    private void showLiveStartedDialog(String roomId, String liveToken) {
        // The room id and the token are inserted into a fixed web address as a path segment and a
        // query value.
        final String url = String.format("https://www.learning-site.example/live/rooms/%s?token=%s", roomId, liveToken);
        // The flag is set before the dialog shows, so polling stops whether the user joins or
        // cancels. The cancel button has a null listener, so cancelling only dismisses the dialog.
        liveStarted = true;
        new AlertDialog.Builder(this).setMessage("答疑现在开始了")
                .setPositiveButton("去参加", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the room page with the default web view listener, then finishes
                        // this activity, which releases the player and unsubscribes the polling
                        // stream.
                        Intent intent = new WebIntentBuilder(LectureVideoActivity.this)
                                .setWebViewListener(DefaultWebViewListener.class)
                                .setUrl(url).build();
                        startActivity(intent);
                        LectureVideoActivity.this.finish();
                        // Reports the dialog click to the analytics helper after the navigation
                        // calls.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null).show();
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
     * The keys video_urls and lecture_id must match what onCreate reads. videoUrls must be
     * non-null because its size sizes the array.
     */
    public static Intent createIntent(Context context, String lectureId, List<String> videoUrls) {
        Intent intent = new Intent(context, LectureVideoActivity.class);
        String[] videoUris = new String[videoUrls.size()];
        videoUrls.toArray(videoUris);
        intent.putExtra("video_urls", videoUris);
        intent.putExtra("lecture_id", lectureId);
        return intent;
    }
}
