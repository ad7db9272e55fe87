package com.solvilix.tools.logger.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the custom events the app logs. Listeners are registered once at start and kept for the
 * life of the process.
 */
public abstract class LogListener {

    private static final List<LogListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(LogListener listener) {
        LISTENERS.add(listener);
    }

    public abstract void onEvent(LogEvent event);
}
