/*
 * Builds analytics events as a name plus JSON parameters and hands them to the Sensors Data SDK.
 * The shared INSTANCE has no event name and is used only to create events: newEvent() or event()
 * returns a fresh tracker. put() or param() add parameters and return that tracker for chaining,
 * and send() or track() pass its name and parameters to SensorsDataAPI. The static helpers log,
 * start, success and cancel each build and send one event in a single call.
 */
package com.solvilix.listen.analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点事件: 事件名加参数, send() 交给神策统计发出
 */
public class EventTracker {

    private final String eventName;
    private final JSONObject params = new JSONObject();

    /**
     * Its eventName is null, and the code here uses it only to call newEvent().
     */
    private static final EventTracker INSTANCE = new EventTracker(null);

    public EventTracker(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 发事件的入口: getInstance().newEvent(name).put(key, value).send()
     */
    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 同 getInstance(), 另一种写法: builder().event(name).track()
     */
    public static EventTracker builder() {
        return INSTANCE;
    }

    /**
     * 一条只带一个值的事件, 如 log("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL")
     */
    public static void log(String eventName, String value) {
        getInstance().newEvent(eventName).put("value", value).send();
    }

    /**
     * 一个操作 (如 "verification_code") 的开始, 成功和取消
     */
    public static void start(String action) {
        getInstance().newEvent("ActionStart").put("action", action).send();
    }

    public static void success(String action) {
        getInstance().newEvent("ActionSuccess").put("action", action).send();
    }

    public static void cancel(String action) {
        getInstance().newEvent("ActionCancel").put("action", action).send();
    }

    public EventTracker newEvent(String eventName) {
        return new EventTracker(eventName);
    }

    public EventTracker event(String eventName) {
        return newEvent(eventName);
    }

    public EventTracker put(String key, Object value) {
        addParam(key, value);
        return this;
    }

    public EventTracker param(String key, Object value) {
        return put(key, value);
    }

    /**
     * JSONObject.put replaces an earlier value under the same key, so the last put wins; a null
     * value removes the key.
     */
    public void addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
            // JSONObject refuses only a null key or a NaN/infinite number; such a param is left out.
        }
    }

    public void send() {
        SensorsDataAPI.sharedInstance().track(eventName, params);
    }

    public void track() {
        send();
    }
}
