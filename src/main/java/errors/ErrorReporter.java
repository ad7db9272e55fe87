/*
 * Hands a caught exception to Bugly's crash report and ignores null.
 */
package errors;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 上报已捕获的异常
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        if (error == null) {
            return;
        }
        CrashReport.postCatchedException(error);
    }
}
