/*
 * Runs a course review session. It binds to CourseReviewService through a connection object built
 * with the activity. While bound, it reacts to each ReviewEvent by showing the result on the
 * review display and then either advancing or preparing the next item. Quitting clears the
 * service's subscriptions, syncs changes and finishes. Aborting only syncs. Completing the review
 * shows CourseReviewFragment.
 */
package com.solvilix.listen.learning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.model.ReviewInfo;
import com.solvilix.listen.learning.display.CourseReviewDisplay;
import com.solvilix.listen.learning.display.ReviewDisplay;
import com.solvilix.listen.learning.event.ReviewEvent;
import com.solvilix.listen.learning.fragment.CourseReviewFragment;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;
import com.solvilix.listen.learning.service.CourseReviewService;
import com.solvilix.listen.learning.service.CourseReviewServiceConnection;

public class CourseReviewActivity extends BaseReviewActivity {
    /**
     * Package-private; this class only reads these three fields and uses reviewService only after
     * the bound check.
     */
    CourseReviewInfo reviewInfo;
    CourseReviewService reviewService;
    CourseReviewDisplay reviewDisplay;

    private CourseReviewServiceConnection connection;

    public CourseReviewActivity() {
        // Built in the constructor so the connection already exists when bindReviewService passes
        // it to bindService.
        connection = new CourseReviewConnection(this);
    }

    public static Intent newIntent(Context context, CourseReviewInfo reviewInfo) {
        Intent intent = new Intent(context, CourseReviewActivity.class);
        // Serialized to JSON under the "review_info" extra, so the receiving side must parse that
        // same key.
        String reviewInfoString = Model.toJson(reviewInfo);
        intent.putExtra("review_info", reviewInfoString);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy sets the window in which
        // onEventMainThread receives ReviewEvent posts.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onReviewCompleted() {
        showFragment(CourseReviewFragment.class.getName());
    }

    @Override
    protected void quitReview() {
        // finish runs even when unbound; clearing and syncing need a set service and a bound
        // connection.
        if (this.reviewService != null && connection.isBound()) {
            reviewService.clearSubscriptions();
            reviewService.syncChanges();
        }
        finish();
    }

    @Override
    protected void bindReviewService() {
        bindService(new Intent(this, CourseReviewService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void unbindReviewService() {
        // Android's unbindService throws IllegalArgumentException for a connection that is not
        // bound, hence the guards.
        if (reviewService != null && connection.isBound()) {
            unbindService(connection);
        }
    }

    @Override
    protected void abortReview() {
        // Unlike quitReview, this keeps subscriptions and the activity alive and only pushes
        // pending changes.
        if (reviewService != null && connection.isBound()) {
            reviewService.syncChanges();
            Log.d("CourseReviewActivity", "onPause abortReview");
        }
    }

    @Override
    protected void initSummary() {
        setTitle(getResources().getString(R.string.label_review_berif_summury));
        setReviewStarter(new CourseReviewStarter(this));
    }

    @Override
    public void updateTitle(ReviewMode mode) {
        // Any mode other than the three checked leaves the title empty.
        String currentModeTitle = "";
        if (mode == ReviewMode.INIT) {
            currentModeTitle = getResources().getString(R.string.label_review_init);
        } else if (mode == ReviewMode.RETROSPECT) {
            currentModeTitle = getResources().getString(R.string.label_review_retrospect);
        } else if (mode == ReviewMode.TEST) {
            currentModeTitle = getResources().getString(R.string.label_review_test);
        }
        setTitle(currentModeTitle);
    }

    public long getCourseId() {
        // Dereferences reviewService without a check, so it may only be called once the service is
        // set; getCourseName has the same requirement.
        return reviewService.getArticleId();
    }

    public String getCourseName() {
        return reviewService.getTag();
    }

    @Override
    public ReviewDisplay getReviewDisplay() {
        return reviewDisplay;
    }

    @Override
    public ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    public void onEventMainThread(ReviewEvent event) {
        // Events that arrive while unbound are dropped and leave progress showing. A wrong answer
        // hands the event's shouldContinue flag to prepareNext.
        if (connection.isBound()) {
            reviewDisplay.showResult(event.isCorrect());

            hideProgress();

            if (event.isCorrect()) {
                reviewDisplay.moveToNext();
            } else {
                prepareNext(event.shouldContinue());
            }
        }
    }
}
