/*
 * Shows the score of one reviewed article. onCreate reads the article id from the intent, looks up
 * the views and calls loadScore, which fetches the user's article on an IO thread and delivers it
 * on the main thread. On success, showScore fills in the title, the three stars, the points and
 * the highlighted total. On failure the indicator shows its failure state, and its retry calls
 * loadScore again. The done button only finishes the screen.
 */
package com.solvilix.listen.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.UserArticle;
import com.trello.rxlifecycle.ActivityEvent;

import indicator.FailureListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程得分：复习过的课文的星级和得分
 */
public class ScoreActivity extends ListenActivity implements View.OnClickListener {

    /**
     * The articleId extra is read in onCreate; without it nothing is loaded.
     */
    public static Intent createIntent(Context context, long articleId) {
        Intent intent = new Intent(context, ScoreActivity.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    /**
     * -1 marks a missing id. onCreate reads the extra with the same default, so an intent without
     * it leaves loadScore doing nothing.
     */
    private long articleId = -1;

    private IndicatorWrapper indicator;
    private TextView pointsText;
    private TextView totalScoreText;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;

    private void loadScore() {
        if (articleId == -1) {
            return;
        }
        // The indicator shows loading on every call, including retries from the failure view.
        indicator.showLoading();
        // The subscription is bound to the activity lifecycle and ends at DESTROY, so a response
        // arriving after the screen is gone does not touch its views.
        ListenService.getInstance(this).getUserArticle(articleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserArticle>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserArticle>() {
                    @Override
                    public void onSuccess(UserArticle userArticle) {
                        showScore(userArticle);
                        indicator.showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure state is shown first, then a toast, but only when
                        // handleCommonException returns false for the error.
                        indicator.showFailure();
                        if (handleCommonException(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    private void showScore(UserArticle userArticle) {
        // A missing article leaves the current title in place; stars, points and total are still
        // set.
        if (userArticle.article != null) {
            setTitle(userArticle.article.title);
        }
        updateStars(userArticle.star);
        // numScore goes to the points text and score goes to the total line.
        pointsText.setText(String.valueOf(userArticle.numScore));
        showTotalScore(userArticle.score);
    }

    /**
     * Values outside 0..3 leave the stars as they are.
     */
    private void updateStars(int star) {
        if (star == 0) {
            starOne.setSelected(false);
            starTwo.setSelected(false);
            starThree.setSelected(false);
        } else if (star == 1) {
            starOne.setSelected(true);
            starTwo.setSelected(false);
            starThree.setSelected(false);
        } else if (star == 2) {
            starOne.setSelected(true);
            starTwo.setSelected(true);
            starThree.setSelected(false);
        } else if (star == 3) {
            starOne.setSelected(true);
            starTwo.setSelected(true);
            starThree.setSelected(true);
        }
    }

    /**
     * "总共获得 N 积分" with the number in green.
     */
    private void showTotalScore(int totalScore) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("总共获得 " + totalScore + " 积分");
        // Index 5 skips "总共获得 " and length - 3 stops before " 积分". For 120 the text is "总共获得 120
        // 积分", which is 11 chars, so the span covers 5..8, the digits "120".
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3c9_green)), 5,
                ssb.length() - 3, 0);
        totalScoreText.setText(ssb);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is reported to the analytics helper after the check, whichever view it came
        // from.
        if (v.getId() == R.id.btn_start) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        articleId = getIntent().getLongExtra("articleId", -1);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        pointsText = (TextView) findViewById(R.id.points);
        totalScoreText = (TextView) findViewById(R.id.point);
        starOne = (ImageView) findViewById(R.id.star_one);
        starTwo = (ImageView) findViewById(R.id.star_two);
        starThree = (ImageView) findViewById(R.id.star_three);
        ((ImageView) findViewById(R.id.image_badge)).setImageResource(R.drawable.icon_no_badge);
        Button startButton = (Button) findViewById(R.id.btn_start);
        startButton.setText(R.string.text_score_done);
        startButton.setOnClickListener(this);
        // A retry from the failure view runs the same load with the same article id.
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadScore();
            }
        });
        loadScore();
    }
}
