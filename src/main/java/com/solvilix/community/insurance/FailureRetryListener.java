package com.solvilix.community.insurance;

import com.solvilix.community.view.IndicatorWrapper;

/**
 * A tap on the failure view loads the category's exams again.
 */
class FailureRetryListener implements IndicatorWrapper.OnHandleFailureListener {

    private final InsuredDateActivity activity;

    FailureRetryListener(InsuredDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleFailure() {
        activity.loadExams(Long.parseLong(activity.category.id));
    }
}
