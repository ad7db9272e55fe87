package com.solvilix.biz.common.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.solvilix.base.android.AppContextProvider;

/**
 * Day or night mode, as the user last chose it.
 */
public class NightModeUtils {

    private static final String PREF_NAME = "night_mode";

    private static final String KEY_CURRENT_MODE = "key_current_mode";

    /**
     * Applies the saved mode at start, before the first screen is made.
     */
    public static void init() {
        AppCompatDelegate.setDefaultNightMode(isNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static boolean isNightMode() {
        return AppContextProvider.getContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_CURRENT_MODE, false);
    }
}
