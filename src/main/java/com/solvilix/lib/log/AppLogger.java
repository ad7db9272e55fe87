package com.solvilix.lib.log;

import android.util.Log;

import logging.Logger;

/**
 * The app's log: writes to logcat under the caller's tag, through the app's log facade.
 */
public class AppLogger extends Logger {

    public static void warnError(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    public static void log(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }
}
