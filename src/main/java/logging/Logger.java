package logging;

import android.util.Log;

/**
 * The app's log facade; writes to logcat under the caller's tag.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void exception(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void exception(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void reportError(String msg, Throwable throwable) {
        Log.e("Logger", msg, throwable);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }
}
