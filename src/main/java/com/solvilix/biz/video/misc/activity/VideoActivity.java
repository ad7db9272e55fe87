/*
 * Plays a list of video URLs full screen, with a controller overlay, a curtain view that can start
 * playback again, and a speed button. onCreate reads the URLs and sets immersive window flags. It
 * then builds one MediaPlayer, attaches the video, controller and curtain views to it, and starts
 * playback. The lifecycle methods pause the player on stop and release it on destroy. The speed
 * button cycles through two parallel arrays using the shared speedIndex.
 */
package com.solvilix.biz.video.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.video.R;
import com.solvilix.tools.media.MediaItem;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.controller.ControllerCallback;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import java.util.Arrays;
import java.util.List;

public class VideoActivity extends BizActivity {

    private static final String VIDEO_URLS = "video_urls";

    private String[] videoUrls;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_video_activity_video);
        // This is null when the intent lacks the extra, and both playVideos and the curtain
        // callback return early in that case.
        videoUrls = getIntent().getStringArrayExtra(VIDEO_URLS);
        Window window = getWindow();
        // The immersive system UI flags are applied only from KitKat onward, while the window
        // flags below apply on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = window.getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    // Whenever the reported visibility lacks the FULLSCREEN bit, the same five
                    // flags are set again.
                    if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON stops the display from
        // sleeping while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mediaPlayer = new MediaPlayer(this);

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        mediaPlayer.setVideoView(videoView);

        ControllerView controllerView = (ControllerView) findViewById(R.id.controller_view);
        controllerView.setCallback(new ControllerCallback() {
            @Override
            public void onSeek(long position) {
                mediaPlayer.seekTo(position);
            }

            @Override
            public void onPlayClick() {
                // After the player has completed or failed, playVideos builds a new MediaItem and
                // plays it, while in any other state the player resumes.
                if (mediaPlayer.isCompleted() || mediaPlayer.isFailed()) {
                    playVideos();
                } else {
                    mediaPlayer.resume();
                }
            }

            @Override
            public void onPauseClick() {
                mediaPlayer.pause();
            }

            @Override
            public void onVisibilityChange(int visibility) {
                // The toolbar follows the controller's visibility, and the null check covers a
                // layout without toolbar_base.
                Toolbar toolbar = getToolbar();
                if (toolbar != null) {
                    toolbar.setVisibility(visibility);
                }
            }
        });

        final ImageView speedButton = (ImageView) controllerView.findViewById(R.id.tools_media_exo_speed);
        speedButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // For example, a tap at index 0 (1x) moves to index 1, giving 1.25x with the
                // level3 icon, while a tap at index 4 (0.75x) wraps back to 0.
                speedIndex++;
                speedIndex = speedIndex % speedIcons.length;
                speedButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, speedIcons[speedIndex]));
                // The icon and the multiplier are read at the same index, so the button always
                // shows the speed that was just set.
                mediaPlayer.setSpeed(speedMultipliers[speedIndex]);
                // The click is reported to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The controller is attached to the player after its callback and speed button have been
        // wired.
        mediaPlayer.setControllerView(controllerView);

        CurtainView curtainView = (CurtainView) findViewById(R.id.curtain_view);
        curtainView.setCallback(new CurtainView.CurtainCallback() {
            @Override
            public void onCurtainAction() {
                if (videoUrls == null) {
                    return;
                }
                playVideos();
            }
        });
        mediaPlayer.setCurtainView(curtainView);

        // Playback starts as soon as the activity is created, once all views are attached.
        playVideos();
    }

    @Override
    protected void onStop() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // The player is released before super.onDestroy, and the null check guards the field
            // in case onCreate did not complete.
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * This index points into both speedIcons and speedMultipliers, and it starts at 0, which is
     * 1x.
     */
    private int speedIndex = 0;

    /**
     * Entry i is the icon for multiplier i, and the modulo in the click handler uses this array's
     * length, so both arrays must keep the same length and order.
     */
    private static final int[] speedIcons = new int[] {R.drawable.biz_video_icon_video_speed_level2,
            R.drawable.biz_video_icon_video_speed_level3, R.drawable.biz_video_icon_video_speed_level4,
            R.drawable.biz_video_icon_video_speed_level5, R.drawable.biz_video_icon_video_speed_level1};

    /**
     * Repeated taps cycle through 1, 1.25, 1.5, 2 and 0.75, then back to 1.
     */
    private static final float[] speedMultipliers = new float[] {1f, 1.25f, 1.5f, 2f, 0.75f};

    private void playVideos() {
        if (videoUrls == null) {
            return;
        }

        // All URLs go into a single MediaItem.
        MediaItem item = new MediaItem.MediaItemBuilder().setUrls(Arrays.asList(videoUrls)).build();
        mediaPlayer.play(item, null);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    public static Intent newIntent(Context context, List<String> videoUrls) {
        Intent intent = new Intent(context, VideoActivity.class);
        // The list is copied into an array because onCreate reads it back with
        // getStringArrayExtra, and a null list would throw at size().
        String[] videos = new String[videoUrls.size()];
        videoUrls.toArray(videos);
        intent.putExtra(VIDEO_URLS, videos);
        return intent;
    }

}
