package com.solvilix.listen.learning.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.model.ReviewInfo;
import com.solvilix.listen.learning.display.ReviewDisplay;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;

/**
 * A review session's screen (sentences, courses): binds its review service when created, starts the
 * review through its starter once the service is connected, shows each step's fragment in
 * fragment_container, and hands the back key and leaving the screen to the session.
 */
public abstract class BaseReviewActivity extends ListenActivity {

    /**
     * Starts the session's review once the service is connected.
     */
    public interface ReviewStarter {
        void startReview();
    }

    private ReviewStarter reviewStarter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        initSummary();
        showProgress();
        bindReviewService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        abortReview();
    }

    @Override
    protected void onDestroy() {
        unbindReviewService();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        quitReview();
    }

    protected void setReviewStarter(ReviewStarter reviewStarter) {
        this.reviewStarter = reviewStarter;
    }

    /**
     * Called by the service connection once the service is bound.
     */
    void startReview() {
        if (reviewStarter != null) {
            reviewStarter.startReview();
        }
    }

    /**
     * The display calls this when the service has nothing more to ask.
     */
    public void completeReview() {
        onReviewCompleted();
    }

    public void showFragment(String fragmentName) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentName);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragmentName)
                .commitNowAllowingStateLoss();
    }

    protected String getCurrentFragmentName() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment == null ? null : fragment.getClass().getName();
    }

    /**
     * After a failed load: when the session may still go on (a later load can succeed), the
     * loading state shows again while it waits; otherwise the screen stays with the failure shown.
     */
    protected void prepareNext(boolean shouldContinue) {
        if (shouldContinue) {
            showProgress();
        }
    }

    public void showProgress() {
        ((IndicatorWrapper) findViewById(R.id.indicator_wrapper)).showLoading();
    }

    /**
     * The review's step shows in place of the loading indicator.
     */
    public void hideProgress() {
        ((IndicatorWrapper) findViewById(R.id.indicator_wrapper)).showContent();
    }

    protected abstract void bindReviewService();

    protected abstract void unbindReviewService();

    protected abstract void onReviewCompleted();

    protected abstract void initSummary();

    protected abstract void updateTitle(ReviewMode mode);

    protected abstract void quitReview();

    protected abstract void abortReview();

    public abstract ReviewDisplay getReviewDisplay();

    public abstract ReviewInfo getReviewInfo();
}
