package com.solvilix.biz.plan;

/**
 * Told which period (days) of the plan the user picked.
 */
public interface PeriodSelectListener {

    void selectPeriod(int period);
}
