/*
 * Reads and writes boolean flags in one private preferences file, always opened through the
 * application context. putBoolean uses apply, which updates the in-memory values at once and
 * writes to disk in the background without blocking the caller.
 */
package com.solvilix.listen.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 听力的本地设置
 */
public class PrefsHelper {

    private static final String NAME = "listen_prefs";

    private static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
