/*
 * Full-screen player for one local video file, started through createIntent with a title, a path
 * and a decrypt flag. onCreate reads the extras, hides the system bars, connects a VideoPlayer to
 * the video, controller and curtain views, adds a user-id watermark and then calls playVideo. When
 * decryption is needed, playVideo calls decryptFile on the file before building the source, and
 * the listener's onStart calls encryptFile once playback has begun. replayPending and
 * decryptPending carry that cycle across the first play, the replay button and the listener
 * callbacks. The playing flag and speedIndex hold the state of the pause and speed buttons.
 */
package com.solvilix.biz.base.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.utils.DimensionUtils;
import com.solvilix.biz.base.R;
import com.solvilix.biz.base.helper.TextStyle;
import com.solvilix.biz.base.helper.WatermarkHelper;
import com.solvilix.biz.base.ktx.ContextExtKt;
import com.solvilix.biz.base.ktx.FileCryptoKt;
import com.solvilix.biz.base.video.cvew.VideoControllerView;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserUtils;
import com.solvilix.tools.media.MediaSource;
import com.solvilix.tools.media.PlayListener;
import com.solvilix.tools.media.VideoPlayer;
import com.solvilix.tools.media.widget.controller.ControllerCallback;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * 本地视频
 */
public class OfflineVideoActivity extends BizActivity {

    private FrameLayout endLayout;
    private TextView playAgainButton;

    /**
     * speedValues and speedIconIds are parallel arrays, so entry i of one belongs with entry i of
     * the other and both must keep the same length; clicks step through 1.0, 1.25, 1.5, 2.0 and
     * 0.75, then back to 1.0.
     */
    private Float[] speedValues = new Float[]{1.0f, 1.25f, 1.5f, 2.0f, 0.75f};
    private Integer[] speedIconIds = new Integer[]{R.drawable.biz_tp_base_icon_speed_level2,
                                                   R.drawable.biz_tp_base_icon_speed_level3,
                                                   R.drawable.biz_tp_base_icon_speed_level4,
                                                   R.drawable.biz_tp_base_icon_speed_level5,
                                                   R.drawable.biz_tp_base_icon_speed_level1};

    private VideoPlayer player;

    private MediaSource mediaSource;

    private String videoPath;

    private int speedIndex = 0;
    /**
     * Tracks whether this screen treats the video as running; the listener callbacks and the pause
     * button update it, and it starts true.
     */
    private boolean playing = true;

    // 是否需要解密
    private boolean needsDecrypt = false;

    // 首次播放或点击重播后为true，开始播放后置为false
    private boolean replayPending = true;
    // 为true时表示文件处于加密状态，播放前需要解密
    private boolean decryptPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_tp_base_activity_offline_video);
        Intent intent = getIntent();
        // If there is no intent, all setup is skipped and player stays null, which is why
        // onDestroy checks it.
        if (intent != null) {
            // These keys must match the ones createIntent writes; a missing decrypt flag means
            // false.
            needsDecrypt = intent.getBooleanExtra("key_need_to_decrypt", false);
            videoPath = intent.getStringExtra("key_video_path");
            setTitle(intent.getStringExtra("key_video_title"));
            initEndViews();
            setupReplayButton();
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and later, sticky immersive mode lays the content out behind the
                // system bars and hides the navigation bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                final View decorView = window.getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Whenever the reported visibility lacks the SYSTEM_UI_FLAG_FULLSCREEN
                        // bit, the same flags are applied again so that bars which reappear get
                        // hidden.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });
            }
            // FLAG_FULLSCREEN hides the status bar at window level on every version, and
            // FLAG_KEEP_SCREEN_ON keeps the display awake while this screen is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            player = new VideoPlayer(this);
            VideoView videoView = findViewById(R.id.video_view);
            player.attachVideoView(videoView);
            VideoControllerView videoControllerView = findViewById(R.id.controller_view);
            videoControllerView.setCallback(new ControllerCallback() {
                @Override
                public void onSeek(long position) {
                    player.seekTo(position);
                }

                @Override
                public void onPauseRequested() {
                    player.pause();
                }

                @Override
                public void onVisibilityChanged(int visibility) {
                    // The toolbar follows the controller's visibility, so the two show and hide
                    // together.
                    Toolbar toolbar = getToolbar();
                    if (toolbar != null) {
                        toolbar.setVisibility(visibility);
                    }
                }
            });
            player.attachControllerView(videoControllerView);
            // Setting this listener after attachControllerView replaces any click listener already
            // on the button, so toggling goes through the playing flag.
            videoControllerView.findViewById(R.id.tools_media_exo_pause)
                               .setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       // A click acts only when the flag and the player agree: for
                                       // example, if playing is true but the player is not
                                       // playing, the click does nothing.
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
            final ImageView imageView = (ImageView) videoControllerView.findViewById(R.id.tools_media_exo_speed);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is pre-incremented and then reduced modulo the array length: the
                    // first click turns 0 into 1 and selects 1.25 with the level3 icon, and the
                    // fifth click gives 5 % 5 = 0, returning to 1.0.
                    int index = ++speedIndex % speedValues.length;
                    imageView.setImageDrawable(ContextExtKt.getDrawableCompat(OfflineVideoActivity.this, speedIconIds[index]));
                    player.setSpeed(speedValues[index]);
                }
            });
            CurtainView curtainView = findViewById(R.id.curtain_view);
            curtainView.setCallback(new CurtainView.Callback() {
                @Override
                public void onPlayRequested() {
                    // The curtain's play request restarts through playVideo, which decrypts again
                    // only if decryptPending is true.
                    playVideo();
                }
            });
            player.attachCurtainView(curtainView);
            setupWatermark();
            playVideo();
        }
    }

    //视频水印
    private void setupWatermark() {
        View videoWatermarkView = findViewById(R.id.video_view_watermark);
        // The watermark text is the current user id, drawn by WatermarkHelper as the background of
        // the overlay view above the video.
        videoWatermarkView.setBackground(WatermarkHelper.createWatermarkDrawable(this, UserUtils.getUserId(this), new TextStyle(DimensionUtils.toPx(this, 40.0F), ContextExtKt.getColorCompat(this, R.color.color_base_bg2), 0.015F, true)));
    }

    //初始化终点界面
    private void initEndViews() {
        endLayout = findViewById(R.id.course_video_layout_end);
        // The replay button is looked up inside endLayout, so initEndViews must run before
        // setupReplayButton.
        playAgainButton = endLayout.findViewById(R.id.course_video_btn_play_again);
    }

    //初始化重播按钮
    private void setupReplayButton() {
        playAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking a replay lets the next onStart re-encrypt the file after playVideo has
                // decrypted it again.
                replayPending = true;
                endLayout.setVisibility(View.GONE);
                playVideo();
            }
        });
    }

    private void playVideo() {
        // A null or blank path plays nothing and leaves the file untouched.
        if (StringUtils.isBlank(videoPath)) {
            return;
        }
        final File videoFile = new File(videoPath);
        // Once the file is decrypted, decryptPending is false, which stops a second decrypt until
        // onStart re-encrypts the file and sets the flag back to true.
        if (needsDecrypt && decryptPending) {
            FileCryptoKt.decryptFile(videoFile);
            decryptPending = false;
        }
        // Each call builds a new MediaSource from the same file and replaces the previous one in
        // the field.
        mediaSource = new MediaSource.Builder().setFile(videoFile).build();
        player.play(mediaSource, new PlayListener() {
            //准备开始
            @Override
            public void onPrepare(MediaSource mediaSource) {
                playing = false;
            }

            //开始播放
            @Override
            public void onStart(MediaSource mediaSource) {
                playing = true;
                if (needsDecrypt) {
                    // Trace for the first play: both flags start true, playVideo decrypts and
                    // clears decryptPending, and then this branch encrypts, sets decryptPending
                    // true and clears replayPending, so later onStart calls leave the file alone.
                    if (replayPending && !decryptPending) {
                        FileCryptoKt.encryptFile(videoFile);
                        decryptPending = true;
                        replayPending = false;
                    }
                } else {
                    // Without decryption, only the replay flag is cleared.
                    if (replayPending) {
                        replayPending = false;
                    }
                }
            }

            //播放失败
            @Override
            public void onError(Throwable error) {
                // On a playback error, the file at videoPath is deleted if it exists and the end
                // layout is hidden, so no replay is offered.
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                endLayout.setVisibility(View.GONE);
            }

            //播放结束
            @Override
            public void onComplete(MediaSource mediaSource) {
                // At completion, the end layout with its replay button is shown.
                endLayout.setVisibility(View.VISIBLE);
                playing = false;
            }
        });
    }

    @Override
    protected Toolbar provideToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        return toolbar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null when onCreate had no intent.
        if (player != null) {
            player.release();
        }
    }

    /**
     * The extras use the three keys that onCreate reads, and videoPath must name the local file to
     * play.
     */
    public static Intent createIntent(Context context, String videoTitle, String videoPath, Boolean needsDecrypt) {
        Intent intent = new Intent(context, OfflineVideoActivity.class);
        intent.putExtra("key_video_title", videoTitle);
        intent.putExtra("key_video_path", videoPath);
        intent.putExtra("key_need_to_decrypt", needsDecrypt);
        return intent;
    }
}
