/*
 * Runs one listening check on a topic's training video. The video plays in a small or full-screen
 * container, the learner gives a one-to-five star rating, and a next-step button moves on. The int
 * mode from the launching intent picks the branch. Mode 1, the default, stores a blind score and
 * opens the intensive sentence page at index 0. Any other mode stores a trained score, then sends
 * the scores and a finished-status request together and opens the check-in page once both succeed.
 * onCreate must bind views and build the player before the video is loaded.
 */
package com.solvilix.listen.learning.grammy.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;
import com.solvilix.listen.learning.grammy.progress.Mode;
import com.solvilix.listen.learning.grammy.progress.PlayerControllerView;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import fullscreen.FullscreenController;
import rx.functions.Func2;
import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import com.solvilix.listen.analytics.EventTracker;

public class GrammyListenTestActivity extends GrammyBaseActivity implements View.OnClickListener {

    private TopicInfoRes topicInfo;
    /**
     * 1 selects the blind-test branch and every other value selects the post-training branch; it
     * is read once in onCreate and defaults to 1 when the extra is missing.
     */
    private int mode;
    private ExtIntensiveInfo extIntensiveInfo;
    /**
     * Filled from the topic's trainingVideoMp4 in initVideoUrl; while it is null or empty,
     * loadVideo does nothing.
     */
    private String videoUrl;

    private VideoView videoView;
    private SubtitleView subtitleView;
    private CurtainView curtainView;
    private ViewGroup smallVideoContainer;
    /**
     * updateLayoutMode moves this view between smallVideoContainer and largeVideoContainer, and
     * only one of the two is visible at a time.
     */
    private View videoContainer;
    private ViewGroup largeVideoContainer;
    private FullscreenController fullscreenController;
    private PlayerControllerView progressController;
    private MediaPlayer mediaPlayer;

    private TextView remindText;
    private RatingBar ratingBar;
    private View nextStepView;

    /**
     * These are static, so a score set by one instance is still present when a later instance runs
     * in the same process. buildScoreRequest sends both values, so a blind score recorded in mode
     * 1 goes out with the trained score sent from the other mode. Both are 0 until a rating sets
     * them.
     */
    private static int blindScore;
    private static int trainedScore;

    private void setupRatingListener() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // 至少一颗星，不允许 0
                if (rating < 1) {
                    // Setting 1 here fires this listener again with rating 1, so the code below still
                    // runs once with a valid score; the current call stops here.
                    GrammyListenTestActivity.this.ratingBar.setRating(1);
                    return;
                }
                // Only reached with a rating of at least 1.
                updateScoreText(rating);
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
    }

    /**
     * mediaPlayer is created here, so this must run before loadVideo is called.
     */
    private void setupPlayer() {
        fullscreenController = new FullscreenController(this) {
            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                updateLayoutMode(fullscreen);
            }
        };
        // This runs before progressController is assigned. If the callback fires here, the null
        // check in updateLayoutMode skips the container swap.
        fullscreenController.setFullscreen(false);

        mediaPlayer = MediaPlayerHelper.createListenPlayer(this);
        mediaPlayer.setVideoView(videoView);

        progressController = new PlayerControllerView(this);
        progressController.setListener(new PlayerControllerView.ControlListener() {
            @Override
            public void onPlayChanged(boolean play) {
                // The controller's play flag is not used; togglePlayback decides from the player's
                // own state.
                togglePlayback();
            }

            @Override
            public void onSeek(long seek) {
                mediaPlayer.seek(seek);
            }

            @Override
            public void onModeChanged(Mode mode) {
                // no op
            }

            @Override
            public void onSubtitleToggled(boolean enable) {
                // On this page the controller's subtitle toggle switches full screen.
                fullscreenController.setFullscreen(enable);
            }
        });
        mediaPlayer.setMediaSource(progressController);

        curtainView.setCallback(new CurtainView.Callback() {
            @Override
            public void onCurtainAction() {
                // The curtain action gives the player a fresh item built from videoUrl.
                loadVideo();
            }
        });
        // The curtain view is registered as the player's subtitle view.
        mediaPlayer.setSubtitle(curtainView);

        mediaPlayer.setPlayerCallback(new NoOpPlayerListener() {
            @Override
            public void onPrepared(MediaSource mediaSource) {

            }

            @Override
            public void onCompleted(MediaSource mediaSource) {

            }

            @Override
            public void onStopped(MediaSource mediaSource) {
                // When playback stops, the page drops back to the small layout.
                fullscreenController.setFullscreen(false);
            }

            @Override
            public void onSeek(long newSeek, long lastSeek) {

            }
        });
    }

    private void setupToolbar() {
        View toolbar = findViewById(R.id.grammy_fake_toolbar);
        ((ImageView) findViewById(R.id.grammy_iv_close_page)).setOnClickListener(this);
        // Mode 1 highlights the video tab and any other mode highlights the result tab.
        if (mode == 1) {
            ((TextView) findViewById(R.id.grammy_tv_tab_video)).setSelected(true);
        } else {
            ((TextView) findViewById(R.id.grammy_tv_tab_result)).setSelected(true);
        }

        View middle = toolbar.findViewById(R.id.grammy_space_middle);
        LinearLayout.LayoutParams midLayoutParams = (LinearLayout.LayoutParams) middle.getLayoutParams();
        // The spacer weights add up to 4 in both modes. Mode 1 gives middle 1 and right 3; other
        // modes give 4 and 0. The total spacer share stays the same and only its split moves.
        if (mode == 1) {
            midLayoutParams.weight = 1;
        } else {
            midLayoutParams.weight = 4;
        }
        middle.setLayoutParams(midLayoutParams);

        View right = toolbar.findViewById(R.id.grammy_space_right);
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) right.getLayoutParams();
        if (mode == 1) {
            rightLayoutParams.weight = 3;
        } else {
            rightLayoutParams.weight = 0;
        }
        right.setLayoutParams(rightLayoutParams);
    }

    private void onNextStep() {
        // Mode 1 sends the blind-score event and opens the intensive sentence page at sentence 0.
        // The other mode sends the training-score event and then submits the results through
        // finishTraining. Both events take the bundle title from a static on
        // ProgressDispatchActivity.
        if (mode == 1) {
            trackBlindScore(String.valueOf(blindScore),
                    ProgressDispatchActivity.bundleTitle, topicInfo.title);
            startActivity(GrammyIntensiveSentenceActivity.newIntent(
                    this, topicInfo, 0, extIntensiveInfo));
        } else {
            trackTrainingScore(String.valueOf(trainedScore),
                    ProgressDispatchActivity.bundleTitle, topicInfo.title);
            finishTraining();
        }
    }

    private void loadVideo() {
        // A topic without a training MP4 leaves the player untouched.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // A new source is built on every call, so each call hands the player a fresh item rather
        // than resuming the old one.
        MediaSource videoSource = new MediaSource.MediaSourceBuilder().addUrl(videoUrl).build();
        mediaPlayer.setItem(videoSource);
    }

    private void togglePlayback() {
        // An ended or idle player has nothing to resume, so the source is set again. Otherwise the
        // call flips between pause and resume.
        if (mediaPlayer.isEnded() || mediaPlayer.isIdling()) {
            loadVideo();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.resume();
            }
        }
    }

    @Override
    protected boolean shouldResetDuration() {
        return (mode == 1);
    }

    private void trackBlindScore(String score, String bundleTitle, String videoTitle) {
        // Each tracker builds an event with a fixed name, adds string properties and sends it at
        // once. Callers pass scores and times already converted to strings.
        EventTracker event = EventTracker.getInstance().newEvent("Grammy_BlindScore");
        event.put("score", score);
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", videoTitle);
        event.send();
    }

    private void trackTrainingCheckin(String bundleTitle, String videoTitle, String usedTime) {
        EventTracker event = EventTracker.getInstance().newEvent("Grammy_TrainingCheckin");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", videoTitle);
        event.put("used_time", usedTime);
        event.send();
    }

    private void trackTrainingScore(String score, String bundleTitle, String videoTitle) {
        EventTracker event = EventTracker.getInstance().newEvent("Grammy_TrainingScore");
        event.put("score", score);
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", videoTitle);
        event.send();
    }

    private Observable<TopicInfoRes> buildScoreRequest() {
        showProgress();
        // Puts the two static scores into a two-entry map for the score update. showProgress runs
        // when the request is built, not when it is subscribed.
        Map<String, Integer> scoreMap = new HashMap<>(2);
        scoreMap.put("blind_score", blindScore);
        scoreMap.put("trained_score", trainedScore);
        return ListenService2.getInstance(this)
                .updateUserTopicScore(topicInfo.id, scoreMap);
    }

    private Observable<JsonElement> buildFinishRequest() {
        ListenV3Api.GrammyFinishTopicReq req = new ListenV3Api.GrammyFinishTopicReq();
        // usedTime is whole seconds, taken from the base class.
        int duration = getDurationSeconds();
        req.usedTime = duration;
        // The check-in event is sent while the request is being built, before anything subscribes.
        // It is therefore recorded whether or not the request succeeds.
        trackTrainingCheckin(ProgressDispatchActivity.bundleTitle, topicInfo.title, String.valueOf(duration));
        req.status = 2;
        return ListenService2.getInstance(this).updateTopicLearnStatus(topicInfo.id, req);
    }

    private void finishTraining() {
        showProgress();
        // zip waits for one result from each request before emitting. If either request errors,
        // the combined stream errors and the failure branch runs; the combiner's null result is
        // never used. bindUntilEvent(DESTROY) drops the subscription when the activity is
        // destroyed. The requests run on the io scheduler and results return on the main thread
        // for the UI calls.
        Observable.zip(buildScoreRequest(), buildFinishRequest(), new Func2<TopicInfoRes, JsonElement, Object>() {
            @Override
            public Object call(TopicInfoRes topicInfoRes, JsonElement json) {
                // 两个请求都完成即可，无需返回值
                return null;
            }
        }).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        hideProgress();
                        // The check-in page opens only after both requests succeed.
                        startActivity(GrammyTrainCheckInActivity.newIntent(
                                GrammyListenTestActivity.this, topicInfo, extIntensiveInfo));

                    }

                    @Override
                    public void onFailure(RespException error) {
                        hideProgress();
                        // The user stays on this page. Pressing next step again rebuilds both
                        // requests, sends both again and fires the two events again.
                        showToast(R.string.grammy_check_in_error);
                    }
                });
    }

    /**
     * The three extra keys must match those read in onCreate, which falls back to mode 1 when the
     * mode extra is absent.
     */
    public static Intent createIntent(Context context, TopicInfoRes topicInfo, int mode, ExtIntensiveInfo extInfo) {
        Intent intent = new Intent(context, GrammyListenTestActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_ext_info", extInfo);
        return intent;
    }

    private void exitPage() {
        // 从进度页进入则返回进度页，否则返回详情页
        if (this.extIntensiveInfo.isFromDispatch) {
            // Starts the target page without calling finish on this one.
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a back press in the small layout leaves the page.
        if (this.fullscreenController.isFullscreen()) {
            this.fullscreenController.setFullscreen(false);
        } else {
            exitPage();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_step) {
            onNextStep();
        } else if (id == R.id.grammy_iv_close_page) {
            exitPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_listen_test);

        Intent intent = getIntent();
        if (intent != null) {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            mode = intent.getIntExtra("extra_mode", 1);
            extIntensiveInfo = intent.getParcelableExtra("extra_ext_info");
        }
        // Without a topic or ext info, the activity finishes before any view or player is set up,
        // so mediaPlayer stays null. onStop and onDestroy check for that.
        if (topicInfo == null || extIntensiveInfo == null) {
            finish();
            return;
        }

        videoView = findViewById(R.id.video_view);
        subtitleView = findViewById(R.id.subtitle_view);
        curtainView = findViewById(R.id.curtain_view);
        // 全屏切换时视频在大小两个容器间移动
        smallVideoContainer = findViewById(R.id.container_video_small);
        videoContainer = findViewById(R.id.container_video);
        largeVideoContainer = findViewById(R.id.container_video_large);
        // 界面其它元素
        remindText = findViewById(R.id.remind);
        ratingBar = findViewById(R.id.rating);
        nextStepView = findViewById(R.id.next_step);
        TextView nextStepText = findViewById(R.id.tv_next_step);

        nextStepView.setOnClickListener(this);

        if (mode != 1) {
            // 训练完成需要对 textView 进行特殊处理
            nextStepText.setText(R.string.grammy_train_finish_train);
            nextStepText.setCompoundDrawables(null, null, null, null);
        }

        // Order matters here. setupPlayer creates mediaPlayer and initVideoUrl fills videoUrl, and
        // loadVideo needs both. The pause right after the load means the video is not left playing
        // when the page opens.
        setupToolbar();
        setupPlayer();
        setupRatingListener();
        initVideoUrl();
        loadVideo();
        mediaPlayer.pause();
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
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            // The screen is kept on only while the page is in the foreground; onPause clears the
            // flag again.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onPause() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onPause();
    }

    private void initVideoUrl() {
        videoUrl = topicInfo.trainingVideoMp4;
    }

    private void updateScoreText(float rating) {
        // Shows the next-step button on every call. The float rating is truncated to an int, e.g.
        // 3.5 becomes 3, and stored in the static field for the current mode. That value picks one
        // of five reminder texts; a value outside 1 to 5 leaves the text unchanged.
        nextStepView.setVisibility(View.VISIBLE);
        int score = (int) rating;
        if (mode == 1) {
            blindScore = score;
        } else {
            trainedScore = score;
        }
        switch (score) {
            case 1:
                remindText.setText(R.string.grammy_train_score_1);
                break;
            case 2:
                remindText.setText(R.string.grammy_train_score_2);
                break;
            case 3:
                remindText.setText(R.string.grammy_train_score_3);
                break;
            case 4:
                remindText.setText(R.string.grammy_train_score_4);
                break;
            case 5:
                remindText.setText(R.string.grammy_train_score_5);
                break;
            default:
                break;
        }
    }

    private void updateLayoutMode(boolean fullscreen) {
        // Curtain and subtitle views show only in full screen. INVISIBLE keeps their space in the
        // small layout.
        int visibility = fullscreen ? View.VISIBLE : View.INVISIBLE;
        if (curtainView != null) {
            this.curtainView.setVisibility(visibility);
        }
        if (subtitleView != null) {
            this.subtitleView.setVisibility(visibility);
        }

        if (progressController != null) {
            ViewGroup parent = fullscreen ? this.largeVideoContainer :
                    this.smallVideoContainer;
            // Both containers are emptied before the add, because a view that still has a parent
            // cannot be added again. Clearing both detaches videoContainer wherever it currently
            // sits.
            this.largeVideoContainer.removeAllViews();
            this.smallVideoContainer.removeAllViews();
            this.largeVideoContainer.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
            this.smallVideoContainer.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            parent.addView(this.videoContainer);
            // The controller is told the full-screen state, with subtitles always passed as off.
            this.progressController.setFullScreenAndSubtitles(fullscreen, false);
        }
    }
}
