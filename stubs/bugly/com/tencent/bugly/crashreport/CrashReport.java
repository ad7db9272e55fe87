/* Stand-in for the Tencent Bugly crash-reporting SDK's CrashReport: the members this app calls;
   init and a caught exception are written to the log, nothing is sent. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "init " + appId + ": no crash reporting service here");
    }

    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", "caught exception", thr);
    }
}
