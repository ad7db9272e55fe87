/*
 * Runs a sentence review session over SentenceReviewService, bound through a connection object
 * built with the activity. Quit and abort follow the course review's pattern but sync reviews. It
 * saves the current fragment name and finishes itself if recreated while SentenceReviewFragment
 * was showing. An autoAdvance flag decides whether a ReviewEvent only shows its result or also
 * hides progress and moves the display along. Completing the review simply finishes the activity.
 */
package com.solvilix.listen.learning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.model.ReviewInfo;
import com.solvilix.listen.common.model.SentenceReviewInfo;
import com.solvilix.listen.learning.display.ReviewDisplay;
import com.solvilix.listen.learning.display.SentenceReviewDisplay;
import com.solvilix.listen.learning.event.ReviewEvent;
import com.solvilix.listen.learning.fragment.SentenceReviewFragment;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;
import com.solvilix.listen.learning.service.SentenceReviewService;
import com.solvilix.listen.learning.service.SentenceReviewServiceConnection;

import org.apache.commons.lang.StringUtils;

public class SentenceReviewActivity extends BaseReviewActivity {

    SentenceReviewInfo reviewInfo;
    SentenceReviewService reviewService;
    SentenceReviewDisplay reviewDisplay;

    /**
     * Starts true; after a correct answer onEventMainThread sets it false, and after a wrong one
     * it takes the event's shouldContinue value.
     */
    private boolean autoAdvance = true;
    private SentenceReviewServiceConnection connection;

    private String currentFragment;

    public static Intent newIntent(Context context, SentenceReviewInfo reviewInfo) {
        Intent intent = new Intent(context, SentenceReviewActivity.class);
        String reviewInfoString = Model.toJson(reviewInfo);
        intent.putExtra("review_info", reviewInfoString);
        return intent;
    }

    public SentenceReviewActivity() {
        connection = new SentenceReviewConnection(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);

        if (savedInstanceState != null) {
            // The same key is written in onSaveInstanceState. Restoring while the review fragment
            // was current closes the activity instead of rebuilding it.
            currentFragment = savedInstanceState.getString("currment_fragment");
            if (StringUtils.equals(currentFragment, SentenceReviewFragment.class.getName())) {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read at save time, so the restored value names the fragment that was current when state
        // was saved.
        currentFragment = getCurrentFragmentName();
        outState.putString("currment_fragment", currentFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void bindReviewService() {
        bindService(new Intent(this, SentenceReviewService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void unbindReviewService() {
        // unbindService throws for a connection that is not bound, hence both checks.
        if (reviewService != null && connection.isBound()) {
            unbindService(connection);
        }
    }

    @Override
    protected void onReviewCompleted() {
        finish();
    }

    @Override
    protected void initSummary() {
        setTitle(getResources().getString(R.string.label_review_berif_summury));
        setReviewStarter(new SentenceReviewStarter(this));
    }

    @Override
    public void updateTitle(ReviewMode reviewMode) {
        // INIT and RETROSPECT share one title; any other mode leaves the title empty.
        String initStageTil = "";
        if (reviewMode == ReviewMode.INIT) {
            initStageTil = "听句子";
        } else if (reviewMode == ReviewMode.RETROSPECT) {
            initStageTil = "听句子";
        } else if (reviewMode == ReviewMode.TEST) {
            initStageTil = "测试句子";
        }
        setTitle(initStageTil);
    }

    @Override
    protected void quitReview() {
        // finish runs even when unbound; clearing subscriptions and syncing reviews need a set,
        // bound service.
        if (this.reviewService != null && connection.isBound()) {
            reviewService.clearSubscriptions();
            reviewService.syncReviews();
        }
        finish();
    }

    @Override
    protected void abortReview() {
        // Syncs without clearing subscriptions or finishing the activity.
        if (reviewService != null && connection.isBound()) {
            reviewService.syncReviews();
            Log.d("SentenceReviewActivity", "onPause abortReview");
        }
    }

    @Override
    public ReviewDisplay getReviewDisplay() {
        return reviewDisplay;
    }

    @Override
    public ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    public int getLevel() {
        // Dereferences reviewInfo without a check, so it must be set first.
        return reviewInfo.getLevel();
    }

    public void setAutoAdvance(boolean autoAdvance) {
        this.autoAdvance = autoAdvance;
    }

    public void onEventMainThread(ReviewEvent event) {
        // Starting with autoAdvance true, a correct answer shows the result, hides progress, moves
        // on and clears the flag. The next event then only shows its result and leaves progress up
        // until the flag is set true again. A wrong answer keeps the flag only if shouldContinue
        // is true.
        if (connection.isBound()) {
            reviewDisplay.showResult(event.isCorrect());
            if (autoAdvance) {
                hideProgress();

                if (event.isCorrect()) {
                    reviewDisplay.moveToNext();
                    setAutoAdvance(false);
                } else {
                    setAutoAdvance(event.shouldContinue());
                }
            }
        }
    }
}
