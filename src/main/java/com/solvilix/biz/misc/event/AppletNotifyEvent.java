package com.solvilix.biz.misc.event;

/**
 * An applet's page was opened from its notification (key such as "collins.due").
 */
public class AppletNotifyEvent {

    private final String key;

    public AppletNotifyEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
