package com.solvilix.biz.plan;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.plan.common.BusinessPlanInfo;

/**
 * Registers the plan module for this app: its listening plan, bought with coins before it is
 * joined.
 */
public class PlanModule {

    public void register(ServiceRegistry registry) {
        BusinessPlanInfo info = new BusinessPlanInfo();
        info.plan = "listen";
        info.planType = BusinessPlanInfo.TYPE_LISTEN;
        info.name = "听力";
        info.title = "听力计划";
        PlanInfoProvider.init(AppContextHolder.getAppContext(), info, false);
    }
}
