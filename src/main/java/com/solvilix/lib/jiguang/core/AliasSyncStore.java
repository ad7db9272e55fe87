package com.solvilix.lib.jiguang.core;

import android.content.Context;

/**
 * Remembers for which user id the push alias has been bound, so it is bound only once.
 */
public class AliasSyncStore {

    private static final String PREF_NAME = "jiguang_alias";

    public static boolean isAliasSynced(Context context, String id) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    public static void setAliasSynced(Context context, String id, boolean synced) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(id, synced).apply();
    }
}
