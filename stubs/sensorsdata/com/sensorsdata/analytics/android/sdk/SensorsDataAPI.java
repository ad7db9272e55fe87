/* Stand-in for the Sensors Analytics SDK's SensorsDataAPI: the members this app calls; events are
   only written to the log, nothing is sent. */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, String serverURL) {
        Log.i("SensorsDataAPI", "start, server " + serverURL + ": nothing is sent here");
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d("SensorsDataAPI", "track " + eventName + " " + properties);
    }
}
