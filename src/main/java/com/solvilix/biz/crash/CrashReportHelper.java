/*
 * Takes the Application held by the Tinker application-like object and passes it, with
 * BUGLY_APP_ID, to Bugly's CrashReport in one static call.
 */
package com.solvilix.biz.crash;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Starts Bugly crash reporting for the app.
 */
public class CrashReportHelper {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static void init(DefaultApplicationLike applicationLike) {
        CrashReport.initCrashReport(applicationLike.getApplication(), BUGLY_APP_ID, false);
    }
}
