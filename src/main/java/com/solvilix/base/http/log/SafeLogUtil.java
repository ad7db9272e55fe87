package com.solvilix.base.http.log;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

/**
 * Sends a message to the remote error log; a failure of the log itself never reaches the caller.
 */
public class SafeLogUtil {

    public static void remoteLog(String tag, String msg) {
        try {
            Sentry.captureMessage(tag + ": " + msg, SentryLevel.WARNING);
        } catch (Throwable ignored) {
        }
    }
}
