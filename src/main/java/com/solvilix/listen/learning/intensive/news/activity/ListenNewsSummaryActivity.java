/*
 * Shows a score summary after a news article is finished, driven by SyncActivity's sync cycle.
 * onStart starts a sync if idle. prepareSync shows the loading indicator and onSyncFailure shows
 * the failure state. onSyncComplete loads the article and then the user's article record, builds
 * maxScore from both and posts the score animation. When the animation ends, the purchase status
 * is fetched, and during a trial period a purchase sheet is shown unless one is already up.
 * Buttons open the check-in screen or the article overview, and the "more" menu item opens the
 * news list.
 */
package com.solvilix.listen.learning.intensive.news.activity;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ListenNewsStatus;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.learning.intensive.news.cview.CircleProgressView;
import com.solvilix.listen.sync.activity.SyncActivity;
import com.trello.rxlifecycle.ActivityEvent;

import app.purchase.ListenNewsPurchasePage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import indicator.FailureListener;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ListenNewsSummaryActivity extends SyncActivity {

    @BindView(R.id.indicator_wrapper)
    IndicatorWrapper mIndicatorWrapper;
    @BindView(R.id.listen_news_circle_view)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.listen_news_rock_container)
    View mRockContainer;
    @BindView(R.id.listen_news_score_main)
    View mScoreMain;
    @BindView(R.id.listen_news_score)
    TextView mTvScore;
    @BindView(R.id.listen_news_note)
    ImageView mTvNote;
    @BindView(R.id.listen_news_score_panel)
    View mScoreContainer;
    @BindView(R.id.listen_news_label)
    View mLabel;

    @BindView(R.id.listen_news_bar)
    View mBar;


    /**
     * This is the score total used by the progress ring and the counter: ten points per right quiz
     * answer plus the user article's numScore. It is set in onSyncComplete before the animation
     * reads it.
     */
    private int maxScore;
    /**
     * The article id comes from the "id" extra and is 0 when the extra is absent. It is used both
     * to load the summary and to open the overview screen.
     */
    private long articleId;


    public static Intent newIntent(Context context, long articleId) {
        Intent in = new Intent(context, ListenNewsSummaryActivity.class);
        in.putExtra("id", articleId);
        return in;
    }

    /**
     * Fetches the purchase status on an io thread and handles it on the main thread. The result is
     * dropped if the activity is destroyed first.
     */
    private void showTrialDialog() {
        ListenService service = ListenService.getInstance(this);
        service.getListenNewsPurchaseStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ListenNewsStatus>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ListenNewsStatus>() {
                    @Override
                    public void onSuccess(ListenNewsStatus status) {
                        // Skip when the dialog is already showing
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("bottomDialogFragment");
                        if (fragment != null) {
                            return;
                        }
                        // Outside the trial period nothing is shown. The fixed tag
                        // "bottomDialogFragment" is what lets the check above find an already
                        // showing sheet on a later call.
                        if (status.isInTrialPeriod()) {
                            ListenNewsPurchasePage page = new ListenNewsPurchasePage();
                            page.setTitleText("已经听完啦!\n更多新鲜原版英文新闻等你来听");
                            page.show(getSupportFragmentManager(), "bottomDialogFragment");
                        }
                    }
                });
    }

    /**
     * Chains the score reveal. The rock container slides up from its own height to 0 over 1100 ms,
     * and the score panel fades in over 300 ms. The note icon shrinks to 0.6 over 200 ms, swaps to
     * the green icon and grows back over 100 ms. The bar fades out over 200 ms. Finally the score
     * fades in while the ring and counter count from 0 to maxScore over 600 ms, for a total of
     * 1100+300+200+100+200+600 = 2500 ms.
     */
    private void playScoreAnimation() {
        ObjectAnimator rockAnim = ObjectAnimator.ofFloat(mRockContainer, "translationY",
                new float[]{mRockContainer.getHeight(), 0});
        rockAnim.setDuration(1100);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mScoreContainer, "alpha",
                new float[]{0, 1});
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(300);

        ValueAnimator scaleAni1 = ValueAnimator.ofFloat(1f, 0.6f);
        scaleAni1.setInterpolator(new LinearInterpolator());
        scaleAni1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mTvNote.setScaleX(value);
                mTvNote.setScaleY(value);
            }
        });
        scaleAni1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon swaps at its smallest scale, between the shrink step and the grow step.
                mTvNote.setImageResource(R.drawable.icon_note_green);
            }
        });
        scaleAni1.setDuration(200);

        ValueAnimator scaleAni2 = ValueAnimator.ofFloat(0.6f, 1f);
        scaleAni2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mTvNote.setScaleX(value);
                mTvNote.setScaleY(value);
            }
        });
        scaleAni2.setDuration(100);

        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(mBar, "alpha",
                new float[]{1, 0});
        alphaAnimator2.setDuration(200);

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(mCircleProgressView, "progress",
                new int[]{0, maxScore});
        progressAnimator.setDuration(600);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current progress into the text; with maxScore 70, for
                // example, the counter runs from 0 to 70 alongside the ring.
                int value = (int) animation.getAnimatedValue();
                mTvScore.setText(value + "");
            }
        });

        ObjectAnimator alphaAnimator3 = ObjectAnimator.ofFloat(mScoreMain, "alpha",
                new float[]{0, 1});
        alphaAnimator3.setDuration(400);

        // The label has no animator of its own. It copies the score's alpha on each frame, so the
        // two fade in together.
        alphaAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mLabel.setAlpha(value);
            }
        });

        AnimatorSet set0 = new AnimatorSet();
        // set0 runs the fade and the count together, so it lasts 600 ms, the longer of the two.
        set0.play(alphaAnimator3).with(progressAnimator);


        AnimatorSet set = new AnimatorSet();
        set.playSequentially(rockAnim, alphaAnimator, scaleAni1, scaleAni2, alphaAnimator2, set0);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // At the start of the sequence every animated view is reset to its first frame and
                // the rock container is made visible. This keeps values left from the layout or an
                // earlier run from showing before each step begins.
                mTvScore.setText("0");
                mCircleProgressView.setProgress(0);
                mScoreContainer.setAlpha(0);
                mBar.setAlpha(1);
                mScoreMain.setAlpha(0);
                mRockContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The purchase check waits until the whole score sequence has finished.
                showTrialDialog();
            }
        });
        set.start();
    }

    @Override
    protected void onSyncFailure() {
        mIndicatorWrapper.showFailure();
    }

    @Override
    protected void onSyncComplete() {
        // Chains two requests. The article is fetched first, and its right-quiz count times ten
        // seeds maxScore. The user's article record for article.articleId is then fetched, and its
        // numScore is added. For example, 6 right answers and a numScore of 35 give a maxScore of
        // 95. Both requests run on io, their results arrive on the main thread, and delivery stops
        // once the activity is destroyed.
        ListenService service = ListenService.getInstance(this);
        service.getNewsArticle(articleId)
                .flatMap(new Func1<NewsArticle, Observable<UserArticle>>() {
                    @Override
                    public Observable<UserArticle> call(NewsArticle article) {
                        // maxScore is assigned here, not added to, so a repeated sync starts from
                        // the fresh quiz score before numScore is added in onSuccess.
                        maxScore = article.userNewsStat.rightQuizzes * 10;
                        return ListenService.getInstance(ListenNewsSummaryActivity.this)
                                .getUserArticle(article.articleId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserArticle>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserArticle>() {
                    @Override
                    public void onSuccess(UserArticle model) {
                        maxScore += model.numScore;
                        // The ring's maximum is set before the animation is posted, so the full
                        // ring matches the value the counter stops at.
                        mCircleProgressView.setMax(maxScore);
                        mIndicatorWrapper.showContent();
                        mRockContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                playScoreAnimation();
                            }
                        });
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Either a failed request or a sync failure leaves the screen in the same
                        // failure state, where the retry handler registered in onCreate applies.
                        mIndicatorWrapper.showFailure();
                    }
                });
    }

    @Override
    protected void prepareSync() {
        mIndicatorWrapper.showLoading();
    }

    @OnClick(R.id.listen_news_checkin_button)
    void onCheckinClicked() {
        startActivity(new Intent(this, CheckinActivity.class));
    }

    @OnClick(R.id.listen_news_overview_button)
    void onOverviewClicked() {
        // Opens the article overview with the same article id this screen loaded.
        startActivity(ListenNewsOverviewActivity.newIntent(this, articleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_news_summary);
        ButterKnife.bind(this);

        articleId = getIntent().getLongExtra("id", 0);

        // Retry from the failure state calls startSync directly, not the idle-checked variant used
        // in onStart.
        mIndicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                startSync();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, not only on creation, so the sync-if-idle check happens each
        // time the screen comes back into view.
        startSyncIfIdle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.actionbar_listen_news_more, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // "more" opens the news list and is consumed. Any other item goes to the default handler.
        // Both paths report the item to the analytics helper.
        if (item.getItemId() == R.id.more) {
            startActivity(ListenNewsListActivity.newIntent(this));
            SensorsDataAutoTrackHelper.trackMenuItem(ListenNewsSummaryActivity.this, item);
            return true;
        }
        boolean r = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(ListenNewsSummaryActivity.this, item);

        return r;
    }
}
