package com.solvilix.biz.misc.event;

/**
 * Something happened to the user's plan; the plan screens react to its type.
 */
public class PlanEvent {

    /**
     * The user asks to join the plan again (the rejoin screen opens).
     */
    public static final int TYPE_REJOIN = 1;

    /**
     * The user asks to quit the current plan (the plan screen confirms it).
     */
    public static final int TYPE_QUIT = 2;

    /**
     * The user's plan changed (joined, quit): screens showing the old state close or reload.
     */
    public static final int TYPE_PLAN_CHANGED = 3;

    private final int type;

    public PlanEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
