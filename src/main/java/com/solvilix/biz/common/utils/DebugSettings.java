/*
 * Reads the debug switch and two base addresses from a private SharedPreferences file; this class
 * only reads them.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 调试设置: 打开后, 接口和网页使用这里保存的 base url
 */
public class DebugSettings {

    private static final String NAME = "debug_settings";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_API_BASE_URL = "api_base_url";
    private static final String KEY_WEB_BASE_URL = "web_base_url";

    private static SharedPreferences get(Context context) {
        // Using the application context keeps every caller on the same file without holding an
        // activity.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        // Until something stores the flag, debug mode reads as off.
        return get(context).getBoolean(KEY_ENABLED, false);
    }

    public static String getApiBaseUrl(Context context) {
        return get(context).getString(KEY_API_BASE_URL, "");
    }

    public static String getWebBaseUrl(Context context) {
        return get(context).getString(KEY_WEB_BASE_URL, "");
    }
}
