package com.solvilix.biz.plan;

/**
 * Told which period (days) of the plan the user picked.
 */
public interface PlanSelectListener {

    void onPeriodSelected(int period);
}
