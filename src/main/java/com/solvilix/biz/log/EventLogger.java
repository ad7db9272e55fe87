package com.solvilix.biz.log;

import com.solvilix.listen.analytics.EventTracker;

/**
 * A page's event (its category, the action and a label) sent through the app's event tracker.
 */
public class EventLogger {

    public static void logEvent(String category, String action, String label) {
        EventTracker.getInstance().event(category)
                .put("action", action)
                .put("label", label)
                .send();
    }
}
