/*
 * Shows the result screen after an elevator task: onCreate reads back the TaskMetadata and
 * TaskScore that newIntent stored as JSON, binds the views, then showResult fills the texts and
 * starts the animations. The gained score pops up at once, a ribbon plays on five stars, and 600
 * ms later a Runnable kept in pendingStars plays the star entrance, moves the gain label away and
 * starts a 400 ms RxJava tick that plays one sound per earned star. onStop cancels the queued
 * Runnable, the tick and the sound player, and onStart queues the Runnable again if it has not run
 * yet. The two link rows open the part's web pages, and the home button pulses before returning
 * home.
 */
package com.solvilix.biz.elevator.task.thiz.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.tracker.ElevatorTracker;
import com.solvilix.biz.elevator.utils.ScoreTextFormatter;
import com.solvilix.biz.elevator.home.ElevatorHomeActivity;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.tools.lottie.BayLottie;
import com.solvilix.tools.media.SoundCompletionListener;
import com.solvilix.tools.media.SoundPlayer;
import com.solvilix.tools.media.SoundResource;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ElevatorTaskFinishActivity extends BizActivity {

    /**
     * Both are parsed from the intent extras in onCreate; showResult needs both to be non-null,
     * while the click handlers read metadata directly.
     */
    private TaskMetadata metadata;
    private TaskScore score;

    // ui
    private TextView stageText;
    private TextView trainingTitleText;
    private TextView scoreText;
    private TextView addScoreText;
    private TextView totalScoreLabel;
    private TextView goToStageText;
    private TextView goToMistakeText;
    private Button goHomeButton;
    private ImageView starsView;
    private LinearLayout goToStageLayout;
    private LinearLayout goToMistakeLayout;
    private View ribbonView;

    // 根据这个数量播放点亮音效
    private int starCount = 0;
    private Subscription starSubscription;
    private SoundPlayer soundPlayer;
    // Delayed star start that has not run yet, or null once it has run.
    private Runnable pendingStars;

    /**
     * Both objects travel as JSON strings under key_metadata and key_score, the same keys onCreate
     * reads, so the two sides must stay in step.
     */
    public static Intent newIntent(Context context, TaskMetadata metadata, TaskScore score) {
        Intent intent = new Intent(context, ElevatorTaskFinishActivity.class);
        intent.putExtra("key_metadata", Model.toJson(metadata));
        intent.putExtra("key_score", Model.toJson(score));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_elevator_activity_elevator_finish);
        // showResult checks both parsed results for null and leaves the screen unfilled if either
        // is missing.
        metadata = Model.fromJson(getIntent().getStringExtra("key_metadata"), TaskMetadata.class);
        score = Model.fromJson(getIntent().getStringExtra("key_score"), TaskScore.class);

        stageText = (TextView) findViewById(R.id.biz_elevator_finish_tv_stage);
        trainingTitleText = (TextView) findViewById(R.id.biz_elevator_finish_tv_training_title);
        trainingTitleText.getPaint().setFakeBoldText(true);
        scoreText = (TextView) findViewById(R.id.biz_elevator_finish_tv_score);
        scoreText.setTypeface(FontUtils.getTypeface(this, "Oswald-Medium.otf"));
        addScoreText = (TextView) findViewById(R.id.biz_elevator_finish_tv_add_score);
        addScoreText.setTypeface(FontUtils.getTypeface(this, "Oswald-Medium.otf"));
        totalScoreLabel = (TextView) findViewById(R.id.biz_elevator_finish_tv_label_total_score);
        goToStageText = (TextView) findViewById(R.id.biz_elevator_finish_tv_goto_stage);
        goToMistakeText = (TextView) findViewById(R.id.biz_elevator_finish_tv_goto_mistake);
        goHomeButton = (Button) findViewById(R.id.biz_elevator_finish_btn_go_home);
        starsView = (ImageView) findViewById(R.id.biz_elevator_finish_view_stars);
        goToStageLayout = (LinearLayout) findViewById(R.id.biz_elevator_finish_layout_goto_stage);
        goToMistakeLayout = (LinearLayout) findViewById(R.id.biz_elevator_finish_layout_goto_mistake);
        ribbonView = findViewById(R.id.biz_elevator_finish_view_ribbon);

        showResult();
        setClickListeners();
    }

    @Override
    protected Toolbar getToolbar() {
        // Supplies the toolbar from this screen's layout to the BizActivity base.
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    private void showResult() {
        // When either object is null nothing is queued, so pendingStars stays null and onStart
        // never posts anything.
        if (metadata != null && score != null) {
            setTitle(metadata.getTitle());
            stageText.setText(String.format(Locale.US, "第 %d 阶", metadata.getStageIndex()));
            trainingTitleText.setText(metadata.getTitle());

            // The formatter gets the score before this task plus the gain; for example a total of
            // 120 with 20 acquired passes 100 and 20.
            ScoreTextFormatter.setScore(scoreText, score.totalScore - score.acquiredScore, score.acquiredScore);
            totalScoreLabel.setText("训练总积分");
            goToStageText.setText(String.format(Locale.US, "%s阶梯", metadata.getPartTitle()));
            goToMistakeText.setText(getResources().getString(R.string.biz_elevator_tab_record));

            // 满分单独加个彩带动画
            if (score.stars == 5) {
                playRibbonAnimation();
                animateAddScore();
                // Both branches delay the star start by 600 ms and keep the Runnable in
                // pendingStars so onStop can remove it and onStart can post it again; the Runnable
                // clears the field first, so a later onStart does not replay it.
                starsView.postDelayed(pendingStars = new Runnable() {
                    @Override
                    public void run() {
                        pendingStars = null;
                        playStarsEntrance();
                        startStarSequence();
                    }
                }, 600);
            } else {
                animateAddScore();
                starsView.postDelayed(pendingStars = new Runnable() {
                    @Override
                    public void run() {
                        pendingStars = null;
                        playStarsEntrance();
                        startStarSequence();
                    }
                }, 600);
            }
        }
    }

    /**
     * Resets starCount and starts a tick at 0 ms and then every 400 ms on the main thread, unless
     * a live subscription already exists. With 3 stars, ticks 1 to 3 (at 0, 400 and 800 ms) each
     * play a sound and tick 4 at 1200 ms unsubscribes and clears the field; with 0 stars the first
     * tick ends it silently.
     */
    private void startStarSequence() {
        starCount = 0;
        if (starSubscription == null || starSubscription.isUnsubscribed()) {
            starSubscription = Observable
                    .interval(0, 400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            starCount++;
                            if (starCount <= score.stars) {
                                playStarSound();
                            } else {
                                starSubscription.unsubscribe();
                                starSubscription = null;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pendingStars != null) {
            starsView.removeCallbacks(pendingStars);
        }
        if (starSubscription != null && !starSubscription.isUnsubscribed()) {
            starSubscription.unsubscribe();
        }

        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pendingStars != null) {
            starsView.removeCallbacks(pendingStars);
            starsView.postDelayed(pendingStars, 600);
        }
    }

    /**
     * Each star releases any player still held and creates a new one, so the field holds at most
     * one SoundPlayer. The completion callback releases it only if the field is still set, since
     * onStop or the next star may already have released it.
     */
    private void playStarSound() {
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        soundPlayer = new SoundPlayer(this);
        SoundResource sound = new SoundResource.Builder()
                .assetPath("biz_elevator/sound/stars_audio.mp3")
                .build();
        soundPlayer.play(sound, new SoundCompletionListener() {
            @Override
            public void onCompletion(SoundResource sound) {
                if (ElevatorTaskFinishActivity.this.soundPlayer != null) {
                    ElevatorTaskFinishActivity.this.soundPlayer.release();
                    ElevatorTaskFinishActivity.this.soundPlayer = null;
                }
            }
        });
    }

    // 星星入场动画
    private void playStarsEntrance() {
        // The stars animation plays at 0.8 speed and stops at a progress of stars × 0.19, so 5
        // stars stop at 0.95 and 2 stars at 0.38.
        BayLottie.BayLottieBuilder builder = new BayLottie.BayLottieBuilder(starsView)
                .setSpeed(.8f)
                .setAssetsPath("biz_elevator/lottie/stars/lottie_stars_entrance.json");
        builder.maxProgress = score.stars * 0.19f;
        builder.autoPlay = true;
        builder.build();
        // BayLottie 没有结束回调: 星星入场后 (资源缺失时立即) 收起加分
        animateAddScoreOut();
    }

    /**
     * Only a positive gain gets the +N label, which grows from zero, fades in and rises 30 dp over
     * 500 ms; animateAddScoreOut later starts from that 30 dp height.
     */
    private void animateAddScore() {
        if (score.acquiredScore > 0) {
            addScoreText.setText(String.format(Locale.US, "+%d", score.acquiredScore));
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(addScoreText, "scaleX", 0f, 1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(addScoreText, "scaleY", 0f, 1f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(addScoreText, "alpha", 0f, 1f);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(addScoreText, "translationY", 0f, -DensityUtils.dp2px(this, 30f));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleXAnimator, scaleYAnimator, translationYAnimator, alphaAnimator);
            set.setDuration(500);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.start();
        }
    }

    /**
     * Moves the gain label from 30 dp to 90 dp up and fades it from full opacity to zero in 200
     * ms, whatever the gain was.
     */
    private void animateAddScoreOut() {
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(addScoreText, "translationY", -DensityUtils.dp2px(this, 30f), -DensityUtils.dp2px(this, 90f));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(addScoreText, "alpha", 1f, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationYAnimator, alphaAnimator);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(200);
        set.start();
    }

    /**
     * Plays the ribbon once on the ribbon view at normal speed; showResult calls it only for five
     * stars.
     */
    private void playRibbonAnimation() {
        // 彩带动画
        BayLottie.BayLottieBuilder builder = new BayLottie.BayLottieBuilder(ribbonView)
                .setSpeed(1f)
                .setAssetsPath("biz_elevator/lottie/ribbon/lottie_ribbon.json");
        builder.autoPlay = true;
        builder.build();
    }

    private void setClickListeners() {
        goHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateAndGoHome(goHomeButton);
            }
        });

        // Each link row logs a tracker event with the training id and task type, then opens the
        // part's web page in the in-app web screen; the mistake row adds a wrong suffix to the
        // same path.
        goToStageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElevatorTracker.trackGotoStage(v.getContext(), metadata.getTrainingId(), metadata.getTaskType());
                String url = String.format(Locale.US, "https://www.study-site.example/web/elevator/user/parts/%s", metadata.getPartId());
                Intent intent = new WebIntentBuilder(ElevatorTaskFinishActivity.this)
                        .url(url)
                        .listener(DefaultWebViewListener.class)
                        .build();
                startActivity(intent);
            }
        });

        goToMistakeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElevatorTracker.trackGotoMistake(v.getContext(), metadata.getTrainingId(), metadata.getTaskType());
                String url = String.format(Locale.US, "https://www.study-site.example/web/elevator/user/parts/%s/wrong", metadata.getPartId());
                Intent intent = new WebIntentBuilder(ElevatorTaskFinishActivity.this)
                        .url(url)
                        .listener(DefaultWebViewListener.class)
                        .build();
                startActivity(intent);
            }
        });
    }

    // 点击动画，然后返回阶梯首页
    private void animateAndGoHome(final View view) {
        // The button pulses through the scales 1, 0.8, 1, 1.05, 1 on both axes within 300 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f, 1.05f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f, 1.05f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(scaleXAnimator, scaleYAnimator);
        // Navigation waits for the pulse to end. CLEAR_TOP with SINGLE_TOP reuses a home screen
        // already in the task and removes the screens above it instead of stacking a new one, and
        // finish() then closes this screen.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Intent intent = ElevatorHomeActivity.newIntent(ElevatorTaskFinishActivity.this, metadata.getTrainingId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        set.start();
    }

}
