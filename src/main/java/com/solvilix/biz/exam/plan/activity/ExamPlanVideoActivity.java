/*
 * Plays one local video file full screen, taking its title and path from the launching intent.
 * onCreate wires a VideoPlayer to the video, controller and curtain views, then calls playVideo,
 * which the replay button and the curtain action also call. The cleared flag is shared state
 * around the file: playVideo calls FileEncryption.decrypt when it is true, the first onPlay after
 * a start or replay calls encrypt again, and onDestroy calls encrypt if the file was left
 * decrypted. The playing flag follows the listener callbacks and the pause button, so that button
 * can toggle between pause and resume.
 */
package com.solvilix.biz.exam.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.plan.R;
import com.solvilix.biz.exam.plan.common.utils.ui.DrawableUtils;
import com.solvilix.biz.base.ktx.FileEncryption;
import com.solvilix.biz.exam.plan.course.manager.VideoControllerView;
import com.solvilix.tools.media.MediaSource;
import com.solvilix.tools.media.PlayerListener;
import com.solvilix.tools.media.VideoPlayer;
import com.solvilix.tools.media.widget.controller.ControllerCallback;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * 本地视频播放页
 */
public class ExamPlanVideoActivity extends BizActivity {

    /**
     * Intent extra keys written by createIntent and read back in onCreate.
     */
    private static final String KEY_VIDEO_TITLE = "key_video_title";
    private static final String KEY_VIDEO_PATH = "key_video_path";

    private VideoPlayer player;
    private MediaSource mediaSource;
    private String videoPath;
    private FrameLayout endLayout;
    /**
     * Playback rates and their button icons are parallel arrays: the same position gives a rate
     * and its matching drawable, so both must keep the same length and order. Position 0, 1.0x, is
     * the starting rate.
     */
    private Float[] mSpeedArray = {1.0f, 1.25f, 1.5f, 2.0f, 0.75f};
    private Integer[] mSpeedResArray = {R.drawable.biz_exam_plan_icon_speed_level2,
            R.drawable.biz_exam_plan_icon_speed_level3, R.drawable.biz_exam_plan_icon_speed_level4,
            R.drawable.biz_exam_plan_icon_speed_level5, R.drawable.biz_exam_plan_icon_speed_level1};
    /**
     * Only ever incremented; the speed click reduces it modulo the array length to pick a
     * position.
     */
    private int mSpeedIndex = 0;
    private TextView playAgainButton;
    /**
     * Starts true so the first onPlay also calls encrypt; the replay button sets it again before
     * replaying.
     */
    private boolean playAgain = true;
    /**
     * True when playVideo must decrypt the file before building the media source; false between a
     * decrypt and the matching encrypt.
     */
    private boolean cleared = true;
    private boolean playing = true;

    public static Intent createIntent(Context context, String title, String videoPath) {
        Intent i = new Intent(context, ExamPlanVideoActivity.class);
        i.putExtra(KEY_VIDEO_TITLE, title);
        i.putExtra(KEY_VIDEO_PATH, videoPath);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_plan_activity_local_video);

        Intent intent = getIntent();
        // With no intent nothing is initialised: player stays null and cleared stays true, so
        // onDestroy then touches neither the player nor the file.
        if (intent != null) {
            videoPath = intent.getStringExtra(KEY_VIDEO_PATH);
            setTitle(intent.getStringExtra(KEY_VIDEO_TITLE));

            // initViews must run before setupReplayListener, which attaches to the button that
            // initViews looks up.
            initViews();
            setupReplayListener();

            //隐藏状态栏
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                final View decorView = window.getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int vis) {
                                // Whenever the reported visibility lacks the fullscreen bit, the
                                // same immersive flag set is applied again.
                                if ((vis & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                }
                            }
                        });
            }
            // These window flags hide the status bar at window level and keep the screen on while
            // the activity is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            player = new VideoPlayer(this);
            final VideoView videoView = (VideoView) findViewById(R.id.video_view);
            player.setVideoView(videoView);

            final ControllerView controllerView = (VideoControllerView) findViewById(R.id.controller_view);
            controllerView.setCallback(new ControllerCallback() {
                @Override
                public void onSeek(long l) {
                    player.seekTo(l);
                }

                @Override
                public void onPauseClick() {
                    player.pause();
                }

                @Override
                public void onVisibilityChange(int visibility) {
                    // The toolbar is shown and hidden together with the playback controls.
                    Toolbar toolbar = ExamPlanVideoActivity.this.getToolbar();
                    if (toolbar != null) {
                        toolbar.setVisibility(visibility);
                    }
                }
            });
            player.setControllerView(controllerView);

            // Replaces the pause button's click handling. With playing true it pauses only if the
            // player reports playing; otherwise it resumes only if the player reports paused. The
            // flag changes only when it acted.
            controllerView.findViewById(R.id.tools_media_exo_pause).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playing) {
                        if (player.isPlaying()) {
                            player.pause();
                            playing = false;
                        }
                    } else {
                        if (player.isPaused()) {
                            player.resume();
                            playing = true;
                        }
                    }
                }
            });

            final ImageView speedButton = (ImageView) controllerView.findViewById(R.id.tools_media_exo_speed);
            speedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pre-increment then wrap: the first click gives index 1 (1.25x), the fourth
                    // gives index 4 (0.75x), and the fifth gives 5 % 5 = 0, back to 1.0x.
                    int i = ++mSpeedIndex % mSpeedArray.length;
                    speedButton.setImageDrawable(
                            DrawableUtils.getDrawable(ExamPlanVideoActivity.this, mSpeedResArray[i]));
                    player.setSpeed(mSpeedArray[i]);
                }
            });

            CurtainView curtainView = (CurtainView) findViewById(R.id.curtain_view);
            // The curtain's action restarts playback through the same path as the first play.
            curtainView.setCallback(new CurtainView.Callback() {
                @Override
                public void onCurtainAction() {
                    playVideo();
                }
            });
            player.setCurtainView(curtainView);

            playVideo();
        }
    }

    private void initViews() {
        endLayout = (FrameLayout) findViewById(R.id.course_video_layout_end);
        endLayout.findViewById(R.id.course_video_btn_checkin).setVisibility(View.GONE);
        playAgainButton = (TextView) endLayout.findViewById(R.id.course_video_btn_play_again);
    }

    private void setupReplayListener() {
        playAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAgain = true;
                endLayout.setVisibility(View.GONE);
                playVideo();
            }
        });
    }

    private void playVideo() {
        // A blank or missing path does nothing, leaving the player idle.
        if (!StringUtils.isBlank(videoPath)) {
            final File eType = new File(videoPath);
            // Decrypts only once per cycle; a replay after onPlay's encrypt finds cleared true and
            // decrypts again.
            if (cleared) {
                FileEncryption.INSTANCE.decrypt(eType);
                cleared = false;
            }

            mediaSource = new MediaSource.Builder()
                    .setFile(eType)
                    .build();
            player.play(mediaSource, new PlayerListener() {
                @Override
                public void onPause(MediaSource source) {
                    playing = false;
                }

                @Override
                public void onComplete(MediaSource source) {
                    //Video End
                    endLayout.setVisibility(View.VISIBLE);
                    playing = false;
                }

                @Override
                public void onPlay(MediaSource source) {
                    playing = true;
                    // The first playback after a start or replay calls encrypt once on the file
                    // and clears playAgain. Later onPlay calls, such as resuming after a pause,
                    // skip this.
                    if (playAgain && !cleared) {
                        FileEncryption.INSTANCE.encrypt(eType);
                        cleared = true;
                        playAgain = false;
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // On a player error the file at videoPath is deleted and the end screen is
                    // hidden.
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    endLayout.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null when onCreate returned early because there was no intent.
        if (player != null) {
            player.release();
        }
        // A file left decrypted because playback never started is encrypted back here.
        if (!cleared) {
            File file = new File(videoPath);
            if (file.exists()) {
                FileEncryption.INSTANCE.encrypt(file);
            }
            cleared = true;
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }
}
