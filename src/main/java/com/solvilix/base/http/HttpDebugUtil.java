/*
 * Stores the HTTP debug switch and two API base URLs in a private SharedPreferences file, through
 * static helpers that take any Context and use its application context. The setters use apply(),
 * so the next read sees the new value at once while the disk write happens in the background.
 */
package com.solvilix.base.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The HTTP debug settings: a switch and the API base URLs to use while it is on.
 */
public class HttpDebugUtil {

    private static final String PREFS_NAME = "http_debug";
    private static final String KEY_DEBUG_ON = "debug_on";
    private static final String KEY_API_BASE_URL = "api_base_url";
    private static final String KEY_API_V3_BASE_URL = "api_v3_base_url";

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns false, meaning off, when nothing has been stored.
     */
    public static boolean isOn(Context context) {
        return getPrefs(context).getBoolean(KEY_DEBUG_ON, false);
    }

    public static void setDebugStatus(Context context, boolean on) {
        getPrefs(context).edit().putBoolean(KEY_DEBUG_ON, on).apply();
    }

    /**
     * Returns an empty string when no URL has been stored.
     */
    public static String getApiBaseUrl(Context context) {
        return getPrefs(context).getString(KEY_API_BASE_URL, "");
    }

    public static void setApiBaseUrl(Context context, String url) {
        getPrefs(context).edit().putString(KEY_API_BASE_URL, url).apply();
    }

    public static String getApiV3BaseUrl(Context context) {
        return getPrefs(context).getString(KEY_API_V3_BASE_URL, "");
    }

    public static void setApiV3BaseUrl(Context context, String url) {
        getPrefs(context).edit().putString(KEY_API_V3_BASE_URL, url).apply();
    }
}
