/*
 * Reports splash screen events to Sensors Analytics. Both public methods feed one track helper and
 * differ only in the event name, "SplashAdvert" or "SplashDailyQuote".
 */
package com.solvilix.biz.app.sdk.startup.stats;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页的展示和点击统计
 */
public class SplashStats {

    public static void reportAdvert(Context context, String pageName, String id, String action) {
        track("SplashAdvert", pageName, id, action);
    }

    public static void reportQuote(Context context, String pageName, String id, String action) {
        track("SplashDailyQuote", pageName, id, action);
    }

    /**
     * Puts page, id and action into one JSON properties object. If a put fails, the stack trace is
     * printed and the event is still sent with whatever properties were set.
     */
    private static void track(String event, String pageName, String id, String action) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", pageName);
            properties.put("id", id);
            properties.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
