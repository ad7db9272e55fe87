package logging;

import android.content.Context;
import android.util.Log;

import com.solvilix.base.android.AppContextProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * The app's log facade; writes to logcat under the caller's tag and appends each line to the app's
 * log file (LOG_FILE in its files dir, as xlog keeps its files on a device), which the feedback's
 * log carries.
 */
public class Logger {

    /** The app's log file, in the app's files dir. */
    public static final String LOG_FILE = "listen.log";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
        write("V", tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        write("W", tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        write("E", tag, Log.getStackTraceString(throwable));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
        write("E", tag, msg + "\n" + Log.getStackTraceString(throwable));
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
        write("D", tag, msg);
    }

    public static void reportError(String msg, Throwable throwable) {
        Log.e("Logger", msg, throwable);
        write("E", "Logger", msg + "\n" + Log.getStackTraceString(throwable));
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

    /** Appends the line to the log file; before the app has its context there is no file yet. */
    private static synchronized void write(String level, String tag, String msg) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true)) {
            writer.write(String.format(Locale.US, "%tF %<tT.%<tL %s/%s: %s%n",
                    System.currentTimeMillis(), level, tag, msg));
        } catch (IOException e) {
            Log.w("Logger", "log file: " + e);
        }
    }
}
