/*
 * Plays one video full screen in landscape from a URL passed in the intent, with an optional
 * subtitle. onCreate puts the window into immersive full screen, connects one MediaPlayer to the
 * video, subtitle, controller and curtain views, and then calls loadVideo. loadVideo builds the
 * MediaItem on an IO thread and hands it to the player on the main thread. The controller callback
 * and the curtain both call loadVideo again when playback must restart. onStop pauses the player
 * and onDestroy releases it.
 */
package com.solvilix.biz.video.horizon.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.video.R;
import com.solvilix.tools.media.MediaItem;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.controller.ControllerCallback;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorizonVideoActivity extends BizActivity {

    private MediaPlayer mediaPlayer;
    private String videoUrl;
    private String videoSubtitle;
    private SubtitleView subtitleView;

    /**
     * Passes controller actions to the player and the subtitle view. It dereferences mediaPlayer
     * and subtitleView, so it only works after onCreate has assigned both, which happens before
     * the callback is registered.
     */
    private ControllerCallback controllerCallback = new ControllerCallback() {
        @Override
        public void seekTo(long position) {
            mediaPlayer.seekTo(position);
        }

        @Override
        public void togglePlayback() {
            // After an error or at completion, the item is rebuilt and played again through
            // loadVideo. Otherwise resume continues the paused playback.
            if (mediaPlayer.hasError() || mediaPlayer.isCompleted()) {
                loadVideo();
            } else {
                mediaPlayer.resume();
            }
        }

        @Override
        public void pausePlayback() {
            mediaPlayer.pause();
        }

        @Override
        public void setCnVisible(boolean visible) {
            subtitleView.setCnVisibility(visible);
        }

        @Override
        public void setEnVisible(boolean visible) {
            subtitleView.setEnVisibility(visible);
        }

        @Override
        public void onBackClicked(boolean portrait) {
            // The portrait flag is ignored, so back always finishes this activity.
            HorizonVideoActivity.this.finish();
        }

        @Override
        public void setToolbarVisibility(int visibility) {
            // getToolbar can return null, and then the visibility request is dropped.
            Toolbar toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setVisibility(visibility);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_video_activity_horizon_video);

        // Either extra may be absent. A null URL makes loadVideo return without playing, and a
        // null or blank subtitle is simply not attached.
        videoSubtitle = getIntent().getStringExtra("video_subtitle");
        videoUrl = getIntent().getStringExtra("video_url");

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
                    // Whenever the reported visibility lacks the fullscreen bit, the same
                    // immersive flags are set again, so the navigation bar hides again after it
                    // has been revealed.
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
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mediaPlayer = new MediaPlayer(this);
        VideoView videoView = (VideoView) findViewById(R.id.horizon_video_view);
        mediaPlayer.setVideoView(videoView);

        subtitleView = (SubtitleView) findViewById(R.id.horizon_video_subtitle);
        mediaPlayer.setSubtitleView(subtitleView);
        subtitleView.setHorizontalMode(true);
        // The Cn line starts hidden; the controller can switch it back on through setCnVisible.
        subtitleView.setCnVisibility(false);

        ControllerView controllerView = (ControllerView) findViewById(R.id.horizon_controller_view);
        controllerView.setHorizontalMode(true);
        controllerView.setCallback(controllerCallback);
        mediaPlayer.setControllerView(controllerView);

        CurtainView curtainView = (CurtainView) findViewById(R.id.horizon_curtain_view);
        curtainView.setCallback(new CurtainView.CurtainCallback() {
            @Override
            public void onCurtainAction() {
                loadVideo();
            }
        });
        mediaPlayer.setCurtainView(curtainView);

        loadVideo();
    }

    private void loadVideo() {
        // There are two guards. Without a URL there is nothing to build, and while the player is
        // already playing no second play call is made, so repeated curtain or toggle actions do
        // not restart the video.
        if (videoUrl == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            return;
        }
        // Builds the item on Schedulers.io and delivers it on the main thread. It is unsubscribed
        // on DESTROY, so onNext cannot reach a player that onDestroy has released.
        Observable.create(new Observable.OnSubscribe<MediaItem>() {

            @Override
            public void call(Subscriber<? super MediaItem> subscriber) {
                try {
                    MediaItem.MediaItemBuilder builder = new MediaItem.MediaItemBuilder()
                            .setUrl(videoUrl);
                    // isNotBlank treats null, empty and whitespace-only strings as absent; for
                    // example, " " attaches no subtitle.
                    if (StringUtils.isNotBlank(videoSubtitle)) {
                        builder.setSubtitle(videoSubtitle);
                    }
                    subscriber.onNext(builder.build());
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    // Builder exceptions go to onError, whose body is empty, so a failed build
                    // leaves the player untouched.
                    subscriber.onError(ex);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<MediaItem>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MediaItem mediaItem) {
                        // A null listener means this activity receives no progress or prepared
                        // callbacks.
                        mediaPlayer.play(mediaItem, null);
                    }
                });
    }

    @Override
    protected void onStop() {
        // mediaPlayer is null only if onCreate did not get as far as creating it.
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
}
