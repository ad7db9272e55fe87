package com.solvilix.biz.plan;

import com.solvilix.biz.common.model.PlanInfo;
import com.solvilix.biz.common.model.UserPlan;

import java.util.List;

/**
 * The plan screen's data for its fragments: the user's plans (the current one first) and the
 * plans on offer.
 */
public interface PlanDataProvider {

    List<UserPlan> getUserPlans();

    List<PlanInfo> getPlanInfos();
}
