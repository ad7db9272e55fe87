/*
 * Handles a failed preview load. For attempts below 3 it reloads after a delay on the main thread;
 * at attempt 3 or more it shows the failure state.
 */
package com.solvilix.biz.snapshot;

import com.solvilix.biz.common.glide.GlideHelper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class RetryLoadCallback implements GlideHelper.LoadFailureListener {

    final GraffitiActivity activity;
    final int attempt;

    RetryLoadCallback(GraffitiActivity activity, int attempt) {
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(Exception e) {
        if (attempt >= 3) {
            activity.indicatorWrapper.showFailure();
        } else {
            // Attempts 0, 1 and 2 wait 0, 250 and 500 ms. Binding to DESTROY drops a pending timer
            // if the activity is destroyed first.
            Observable.timer(attempt * 250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new DelayedRetryAction(this));
        }
    }
}
