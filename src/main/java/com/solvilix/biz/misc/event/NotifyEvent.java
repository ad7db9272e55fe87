package com.solvilix.biz.misc.event;

/**
 * The thing a notification asked for is done (its event key, such as "badger.deferredaward").
 */
public class NotifyEvent {

    private final String event;

    public NotifyEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
