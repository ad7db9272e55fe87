/*
 * Shows the score summary after a news session. Each onStart begins a sync. On success it fetches
 * the news article, sets maxScore from its right quiz answers, then fetches the user article and
 * adds that article's numScore. Once that resolves, the loading indicator hides and a chained
 * animation slides the rock container in, fades in the score, pulses the note icon, hides the bar
 * and counts the circle progress up to maxScore. When the animation ends, the news status is
 * fetched and, during a trial period, a bottom dialog is shown if none with its tag exists.
 */
package com.solvilix.listen.learning.news.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.payment.BottomDialogFragment;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.client.ListenApi;
import com.solvilix.listen.common.model.ListenNewsStatus;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.learning.news.cview.CircleProgressView;
import com.solvilix.listen.learning.news.fragment.NewsBottomDialogFragment;
import com.solvilix.listen.sync.activity.SyncActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.c_2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ListenNewsSummaryActivity extends SyncActivity {

    @BindView(R.id.listen_news_note)
    ImageView mTvNote;

    @BindView(R.id.listen_news_bar)
    View mBar;

    @BindView(R.id.listen_news_score_main)
    View mScoreMain;

    @BindView(R.id.listen_news_label)
    View mLabel;

    @BindView(R.id.listen_news_score)
    TextView mTvScore;

    @BindView(R.id.listen_news_circle_view)
    CircleProgressView mCircleProgressView;

    @BindView(R.id.listen_news_score_panel)
    View mScoreContainer;

    @BindView(R.id.listen_news_rock_container)
    View mRockContainer;

    @BindView(R.id.indicator_wrapper)
    IndicatorWrapper mIndicatorWrapper;

    /**
     * Read once in onCreate from the "id" extra (0 if absent) and reused by every sync and by the
     * overview button.
     */
    private long newsId;
    /**
     * Built in two steps on each successful sync: first set from the article stats, then increased
     * by the user article's numScore. It is the circle's max and the end value of the count-up.
     */
    private int maxScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_summary);
        ButterKnife.bind(this);

        newsId = getIntent().getLongExtra("id", 0);
        // The failure indicator's retry handler restarts the sync, which on success reruns both
        // fetches and the animation.
        mIndicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                retrySync();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started in onStart rather than onCreate, so the sync, the fetches and the animation run
        // again each time the screen returns to the foreground.
        startSync();
    }

    @OnClick(R.id.listen_btn_checkin)
    void onCheckinClicked() {
        startActivity(new Intent(this, CheckinActivity.class));
    }

    @OnClick(R.id.listen_btn_overview)
    void onOverviewClicked() {
        startActivity(ListenNewsOverviewActivity.createIntent(ListenNewsSummaryActivity.this, newsId));
    }

    @Override
    protected void onSyncStart() {
        mIndicatorWrapper.showIndicator();
    }

    @Override
    protected void onSyncSuccess() {
        // The chain is bound with bindUntilEvent(ActivityEvent.DESTROY), so the handler below gets
        // no results after the activity is destroyed.
        ListenApi.getInstance(this).fetchNews(newsId)
                .e(new Func1<NewsArticle, c_2<UserArticle>>() {
                    // Runs on the fetched article. The assignment below resets maxScore rather
                    // than adding to it, so repeated syncs do not pile up points; for example, 3
                    // right quizzes give 30. It then returns the user-article request for
                    // newsArticle.articleId.
                    @Override
                    public c_2<UserArticle> call(NewsArticle newsArticle) {
                        // each right quiz answer is worth ten points
                        ListenNewsSummaryActivity.this.maxScore = newsArticle.userNewsStat.rightQuizzes * 10;
                        return ListenApi.getInstance(ListenNewsSummaryActivity.this).fetchUserArticle(newsArticle.articleId);
                    }
                })
                .b(Schedulers.d())
                .a(AndroidSchedulers.mainThread())
                .a(ListenNewsSummaryActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .b(new SBRespHandler<UserArticle>() {
                    @Override
                    public void onSuccess(UserArticle userArticle) {
                        // Continuing the example, a user article with numScore 45 gives maxScore
                        // 75, which becomes the circle's maximum.
                        maxScore = maxScore + userArticle.numScore;
                        mCircleProgressView.setMax(maxScore);
                        mIndicatorWrapper.hideIndicator();
                        // playSummaryAnimation reads mRockContainer.getHeight() as its start
                        // offset, so the call is posted to the container's queue rather than run
                        // here, giving layout a chance to size the container first.
                        mRockContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                playSummaryAnimation();
                            }
                        });
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure only the indicator changes; the score and the animation stay
                        // untouched until a retry succeeds.
                        mIndicatorWrapper.showFailureIndicator();
                    }
                });
    }

    private void playSummaryAnimation() {
        // Slides the rock container up over 1100 ms, from one full height below its place to its
        // laid-out position.
        ObjectAnimator rockAnimator = ObjectAnimator.ofFloat(mRockContainer, "translationY",
                mRockContainer.getHeight(), 0);
        rockAnimator.setDuration(1100);

        ObjectAnimator scoreAnimator = ObjectAnimator.ofFloat(mScoreContainer, "alpha", 0, 1);
        scoreAnimator.setInterpolator(new LinearInterpolator());
        scoreAnimator.setDuration(300);

        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1, 0.6F);
        scaleDownAnimator.setInterpolator(new LinearInterpolator());
        scaleDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mTvNote.setScaleX(value);
                mTvNote.setScaleY(value);
            }
        });
        // At the smallest point of the shrink (0.6), the note icon swaps to the green drawable,
        // then grows back to full size.
        scaleDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTvNote.setImageResource(R.drawable.icon_note_green);
            }
        });
        scaleDownAnimator.setDuration(200);

        ValueAnimator scaleToNormalAnimator = ValueAnimator.ofFloat(0.6F, 1);
        scaleToNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mTvNote.setScaleX(value);
                mTvNote.setScaleY(value);
            }
        });
        scaleToNormalAnimator.setDuration(100);

        ObjectAnimator barAnimator = ObjectAnimator.ofFloat(mBar, "alpha", 1, 0);
        barAnimator.setDuration(200);

        // ObjectAnimator drives the view through its setProgress setter, found by property name,
        // so renaming that setter breaks the count-up; with maxScore 75, the progress and the text
        // go from 0 to 75 in 600 ms.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(mCircleProgressView,
                "progress", 0, maxScore);
        progressAnimator.setDuration(600);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTvScore.setText("" + ((int) animation.getAnimatedValue()));
            }
        });

        ObjectAnimator scoreMainAnimator = ObjectAnimator.ofFloat(mScoreMain, "alpha", 0, 1);
        scoreMainAnimator.setDuration(400);
        // The same alpha value is copied to mLabel, so the label fades in together with
        // mScoreMain.
        scoreMainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mLabel.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });

        AnimatorSet scoreShowAnim = new AnimatorSet();
        // The score fade and the count-up run side by side as the last step.
        scoreShowAnim.play(scoreMainAnimator).with(progressAnimator);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The steps run one after another: 1100 + 300 + 200 + 100 + 200 ms, then the 600 ms pair,
        // whose 400 ms fade ends first, about 2.5 s in all.
        animatorSet.playSequentially(rockAnimator, scoreAnimator, scaleDownAnimator,
                scaleToNormalAnimator, barAnimator, scoreShowAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Resets every animated view to its starting state, so a rerun after another sync
                // starts from zero instead of from the last frame.
                mTvScore.setText("0");
                mCircleProgressView.setProgress(0);
                mScoreContainer.setAlpha(0);
                mBar.setAlpha(1);
                mScoreMain.setAlpha(0);
                mRockContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The trial check starts only after the whole animation has ended.
                showTrialDialog();
            }
        });
        animatorSet.start();
    }

    private void showTrialDialog() {
        ListenApi.getInstance(this).fetchNewsStatus().b(Schedulers.d()).a(AndroidSchedulers.mainThread())
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(new SBRespHandler<ListenNewsStatus>() {
                    @Override
                    public void onSuccess(ListenNewsStatus listenNewsStatus) {
                        // The tag lookup keeps a second dialog from stacking when the animation
                        // reruns on a later sync while one is still shown; no dialog appears
                        // unless the status reports a trial period.
                        if (getSupportFragmentManager().
                                findFragmentByTag("bottomDialogFragment") == null) {
                            if (listenNewsStatus.isInTrialPeriod()) {
                                BottomDialogFragment fragment = new NewsBottomDialogFragment();
                                fragment.setMessage("已经听完啦!\n更多新鲜原版英文新闻等你来听");
                                fragment.show(getSupportFragmentManager(), "bottomDialogFragment");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onSyncFailure() {
        // A sync failure shows the same failure indicator, whose retry calls retrySync().
        mIndicatorWrapper.showFailureIndicator();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.actionbar_listen_news_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the same more item as on the start screen: it opens the news list and marks the
        // event handled.
        if (item.getItemId() == R.id.more) {
            Intent intent = ListenNewsListActivity.createIntent(this);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, ListenNewsSummaryActivity.class);
        intent.putExtra("id", id);
        return intent;
    }
}
