/*
 * Reads and writes ints in one private preference file shared by the whole app; puts are applied
 * asynchronously.
 */
package com.solvilix.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的简单键值存储
 */
public class Preferences {

    private static final String NAME = "solvilix_kit_preferences";

    private static SharedPreferences get(Context context) {
        // Going through the application context means every caller, whatever context it passes,
        // opens the same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
