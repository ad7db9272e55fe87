package com.solvilix.biz.snapshot;

class DelayedRetryAction implements dv.b_2<Long> {

    final RetryLoadCallback callback;

    DelayedRetryAction(RetryLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Long aLong) {
        // Moves to the next attempt. The emitted timer value is not used.
        callback.activity.loadPreview(callback.attempt + 1);
    }
}
