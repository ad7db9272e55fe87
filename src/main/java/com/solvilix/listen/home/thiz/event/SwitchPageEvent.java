/*
 * Immutable bus event pairing a route position with an optional section id; the no-argument form
 * gives position 0 and a null id.
 */
package com.solvilix.listen.home.thiz.event;

import eventbus.BaseEvent;

import androidx.annotation.Keep;

@Keep
public class SwitchPageEvent extends BaseEvent{

    private final int routePos;

    /**
     * May be null, and always is when the no-argument constructor is used.
     */
    private final String sectionId;

    public int getRoutePos() {
        return routePos;
    }

    public String getSectionId() {
        return sectionId;
    }

    public SwitchPageEvent() {
        routePos = 0;
        sectionId = null;
    }
    public SwitchPageEvent(int routePos, String sectionId) {
        this.routePos = routePos;
        this.sectionId = sectionId;
    }
}
