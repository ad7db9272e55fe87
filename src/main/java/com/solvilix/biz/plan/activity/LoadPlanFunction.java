package com.solvilix.biz.plan.activity;

import com.solvilix.biz.common.api.impl.PlanApi;
import com.solvilix.biz.common.model.PlanInfo;
import com.solvilix.biz.common.model.UserPlan;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the user's plans on the screen, then asks for the plans on offer ("sentence" plans are
 * free, every other code lists only the paid ones, as BuyPlanActivity asks).
 */
class LoadPlanFunction implements Func1<List<UserPlan>, Observable<List<PlanInfo>>> {

    private final PlanActivity activity;
    private final String plan;

    LoadPlanFunction(PlanActivity activity, String plan) {
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public Observable<List<PlanInfo>> call(List<UserPlan> userPlans) {
        activity.userPlans.clear();
        if (userPlans != null) {
            activity.userPlans.addAll(userPlans);
        }
        int chargedOnly = StringUtils.equals(plan, "sentence") ? 0 : 1;
        return PlanApi.getInstance(activity).fetchAppPlanInfos(plan, chargedOnly);
    }
}
