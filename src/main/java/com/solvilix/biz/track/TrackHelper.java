/*
 * Sends a VideoWordEntrance event to Sensors Analytics, with the app package name as its only
 * property. Only the application context is kept, so the helper can outlive an activity.
 */
package com.solvilix.biz.track;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录从 React Native 页面进入视频单词 (https://www.vocab.example/bdc/videoword) 的一次访问
 */
public class TrackHelper {

    private static final String EVENT_NAME = "VideoWordEntrance";

    private final Context context;

    public TrackHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void track() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("package", context.getPackageName());
        } catch (JSONException e) {
            // A failed put is only logged. The event is still sent, possibly with no properties.
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(EVENT_NAME, properties);
    }
}
