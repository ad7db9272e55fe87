/*
 * Passes the application context, not the caller's, with SERVER_URL to
 * SensorsDataAPI.sharedInstance.
 */
package com.solvilix.biz.statistics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Starts the Sensors analytics SDK.
 */
public class SensorsInitializer {

    private static final String SERVER_URL = "YOUR_SENSORS_SERVER_URL";

    public static void init(Context context) {
        SensorsDataAPI.sharedInstance(context.getApplicationContext(), SERVER_URL);
    }
}
