package com.solvilix.base.android;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. The Application sets it
 * once at start, before anything reads it.
 */
public class AppContextProvider {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }
}
