/*
 * Event carrying one int plan type, expected to match one of the PLAN_TYPE values.
 */
package com.solvilix.community.event;

import com.solvilix.model.Event;

public class PlanEvent extends Event {

    public static int PLAN_TYPE_REJOIN = 1;
    public static int PLAN_TYPE_EXIT = 2;
    public static int PLAN_TYPE_BUY_SUCCESS = 3;

    /**
     * Defaults to 0, but the only constructor always overwrites it.
     */
    private int planType = 0;

    public PlanEvent(int planType) {
        this.planType = planType;
    }

    public int getPlanType() {
        return planType;
    }

}
