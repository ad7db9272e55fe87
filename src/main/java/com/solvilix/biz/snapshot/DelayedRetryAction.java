/*
 * When the retry timer fires, asks the callback's activity to reload the preview with the
 * callback's attempt number plus one.
 */
package com.solvilix.biz.snapshot;

import rx.functions.Action1;

class DelayedRetryAction implements Action1<Long> {

    final RetryLoadCallback callback;

    DelayedRetryAction(RetryLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Long aLong) {
        callback.activity.loadPreview(callback.attempt + 1);
    }
}
