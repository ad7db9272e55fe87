package com.solvilix.biz.plan.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.AppPlanInfo;
import com.solvilix.biz.common.model.PlanInfo;

import java.util.List;

/**
 * With the plans in, the screen shows the fragment of its plan's type (the sentence plan's or the
 * normal one); a failed request shows the failure page.
 */
class LoadPlanSubscriber extends SBRespHandler<List<PlanInfo>> {

    private final PlanActivity activity;

    LoadPlanSubscriber(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PlanInfo> planInfos) {
        activity.planInfos.clear();
        if (planInfos != null) {
            activity.planInfos.addAll(planInfos);
        }
        activity.showContent();
        if (activity.appPlanInfo.planType == AppPlanInfo.TYPE_SENTENCE) {
            activity.showFragment(PlanActivity.sentencePlanFragmentName);
        } else {
            activity.showFragment(PlanActivity.normalPlanFragmentName);
        }
    }

    @Override
    public void onFailure(RespException error) {
        activity.showError();
    }
}
