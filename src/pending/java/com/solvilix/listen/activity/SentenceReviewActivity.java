/*
 * Hosts one sentence-listening review session. It binds SentenceReviewService, waits for a
 * ReviewInitEvent delivered over the event bus, and then tells the review view to start. The
 * review info is passed as JSON in the launching Intent, and the title follows the current
 * ReviewMode. Abort, pause and unbind each check that the service reference is set and the
 * connection reports bound before they touch the service. The saved state records which fragment
 * was showing, so a restore into the review fragment ends the activity instead of rebuilding it.
 */
package com.solvilix.listen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvilix.community.util.EventBusHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.constant.ReviewMode;
import com.solvilix.listen.event.ReviewInitEvent;
import com.solvilix.listen.fragment.ReviewFragment;
import com.solvilix.listen.model.ReviewInfo;
import com.solvilix.listen.model.SentenceReviewInfo;
import com.solvilix.listen.service.SentenceReviewService;
import com.solvilix.listen.service.ServiceConnectionCallback;
import com.solvilix.listen.view.ReviewView;
import com.solvilix.listen.view.ReviewViewState;
import com.solvilix.model.Model;

import org.apache.commons.lang.StringUtils;

/**
 * 听句子练习主页，每个听力练习单元
 */
public class SentenceReviewActivity extends BaseReviewActivity {

    ReviewView reviewView;

    /**
     * The connection callback is given this activity. Its isBound() result gates every service
     * call below and also gates the handling of init events.
     */
    private ServiceConnectionCallback serviceConnection = new ReviewServiceConnection(this);

    private String currentFragment;

    SentenceReviewService reviewService;

    SentenceReviewInfo reviewInfo;

    /**
     * Starts true so that the first successful init event starts the review. A failed init leaves
     * it true, so a later success can still start the review.
     */
    private boolean awaitingInit = true;

    public static Intent createIntent(Context context, SentenceReviewInfo reviewInfo) {
        Intent intent = new Intent(context, SentenceReviewActivity.class);
        // The info is serialized with Model.toJson and stored as a string under the "review_info"
        // extra.
        intent.putExtra("review_info", Model.toJson(reviewInfo));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy. Without it, onEventMainThread
        // never receives ReviewInitEvent.
        EventBusHelper.register(this);
        if (savedInstanceState != null){
            currentFragment = savedInstanceState.getString("currment_fragment");
            // When the saved name matches ReviewFragment's class name, the activity finishes
            // instead of restoring the review screen from saved state.
            if (StringUtils.equals(currentFragment, ReviewFragment.class.getName())) {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The name is stored under the same "currment_fragment" key that onCreate reads back, so
        // the two keys must match exactly.
        currentFragment = getCurrentFragmentName();
        outState.putString("currment_fragment",currentFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    @Override
    protected void bindReviewService() {
        Intent intent = new Intent(this, SentenceReviewService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void unbindReviewService() {
        // unbindService is called only when the service reference is set and the connection
        // reports bound, because unbindService throws for a connection that is not registered.
        if (reviewService != null && serviceConnection.isBound()) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void exitReview() {
        finish();
    }

    @Override
    protected void initTitle() {
        l().a(getResources().getString(R.string.label_review_berif_summury));
        setReviewStartListener(new ReviewStartListener(this));
    }

    @Override
    public void updateTitle(ReviewMode reviewType) {
        String newTitle = "";
        // INIT and RETROSPECT share the listening title and TEST gets the test title. Any other
        // mode sets an empty title.
        if (reviewType == ReviewMode.INIT || reviewType == ReviewMode.RETROSPECT) {
            newTitle = "听句子";
        } else if (reviewType == ReviewMode.TEST) {
            newTitle = "测试句子";
        }
        l().a(newTitle);
    }

    @Override
    protected void abortAndFinish() {
        if (reviewService != null && serviceConnection.isBound()) {
            // Progress is saved before records are refreshed, and both steps are skipped when the
            // service is not bound. finish runs in either case.
            reviewService.saveProgress();
            reviewService.refreshRecords();
        }
        finish();
    }

    @Override
    protected void pauseReview() {
        // Pausing only refreshes records. Unlike abortAndFinish, it does not save progress or
        // finish.
        if (reviewService != null && serviceConnection.isBound()) {
            reviewService.refreshRecords();
            Log.d("SentenceReviewActivity", "onPause abortReview");
        }
    }

    @Override
    public ReviewViewState getReviewView() {
        return reviewView;
    }

    @Override
    public ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    public int getLevel() {
        return reviewInfo.getLevel();
    }

    public void setAwaitingInit(boolean awaitingInit) {
        this.awaitingInit = awaitingInit;
    }

    public void onEventMainThread(ReviewInitEvent event) {
        // Events that arrive while the connection is not bound are ignored completely, including
        // the result that would go to the view.
        if (serviceConnection.isBound()) {
            reviewView.onInitResult(event.isInitSuccess());
            // The view always receives the init result. Loading is hidden and the review started
            // only while an init is pending. Once a success clears the flag, later events only
            // update the view.
            if (awaitingInit) {
                hideLoading();
                if (event.isInitSuccess()) {
                    reviewView.startReview();
                    setAwaitingInit(false);
                } else {
                    showToast(event.getMsg());
                }
            }
        }
    }
}
