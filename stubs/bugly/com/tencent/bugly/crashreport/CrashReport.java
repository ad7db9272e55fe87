/* Stand-in for the Tencent Bugly crash-reporting SDK's CrashReport: the member this app calls;
   a caught exception is written to the log, nothing is sent. */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {

    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", "caught exception", thr);
    }
}
