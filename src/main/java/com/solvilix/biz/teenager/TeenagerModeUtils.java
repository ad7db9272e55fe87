package com.solvilix.biz.teenager;

import android.content.Context;

/**
 * Teenager mode, as the user last set it (off until a teenager-mode screen turns it on).
 */
public class TeenagerModeUtils {

    private static final String PREF_NAME = "teenager_mode";

    private static final String KEY_ENABLED = "key_enabled";

    public static boolean isTeenagerMode(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ENABLED, false);
    }

    public static boolean isTeenagerModeEnabled(Context context) {
        return isTeenagerMode(context);
    }

    /**
     * Whether the product (e.g. "coins_charge") was blocked in teenager mode.
     */
    public static boolean isTeenagerBlocked(Context context, String productId) {
        return context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean("blocked_" + productId, false);
    }
}
