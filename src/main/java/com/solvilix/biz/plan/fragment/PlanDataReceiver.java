package com.solvilix.biz.plan.fragment;

import com.solvilix.biz.plan.PlanDataProvider;

/**
 * A plan fragment reads its data from the screen that hosts it.
 */
public interface PlanDataReceiver {

    void setPlanDataProvider(PlanDataProvider provider);
}
