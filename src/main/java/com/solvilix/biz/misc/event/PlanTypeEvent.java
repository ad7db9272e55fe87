package com.solvilix.biz.misc.event;

/**
 * The plan screen was opened from a plan notification; carries the notification's event.
 */
public class PlanTypeEvent {

    private final String event;

    public PlanTypeEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
