package com.solvilix.biz.misc.event;

/**
 * A plan was joined; the screens on the way there close.
 */
public class PlanJoinedEvent {

    public static final int PLAN_JOINED = 1;

    private final int type;

    public PlanJoinedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
