/*
 * Submit button listener that forwards a tap to the listener the page holds.
 */
package com.solvilix.community.insurance.compensation;

import android.view.View;

/**
 * 提交按钮: 交给页面的 Listener (presenter 设置)
 */
class SubmitClickListener implements View.OnClickListener {

    private final InsuranceCompensationActivity activity;

    SubmitClickListener(InsuranceCompensationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener is null until the presenter sets it, so taps before then do nothing.
        if (activity.listener != null) {
            activity.listener.onSubmit();
        }
    }
}
