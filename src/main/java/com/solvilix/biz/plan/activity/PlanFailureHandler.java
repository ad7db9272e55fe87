package com.solvilix.biz.plan.activity;

import indicator.FailureListener;

/**
 * A tap on the plan screen's failure page loads the plan again.
 */
class PlanFailureHandler implements FailureListener {

    private final PlanActivity activity;

    PlanFailureHandler(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleFailure() {
        activity.loadPlan(activity.appPlanInfo.plan);
    }
}
