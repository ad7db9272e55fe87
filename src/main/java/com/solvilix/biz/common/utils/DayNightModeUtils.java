/*
 * Chooses between day and night themes for AppCompat. The choice comes from NightMode when it is
 * initialized and set to follow the system, and otherwise from a boolean stored in CacheHelper
 * under "key_current_mode". Each write applies the chosen mode at once; toggling also posts a
 * BooleanResult event carrying the mode in effect afterwards.
 */
package com.solvilix.biz.common.utils;

import androidx.appcompat.app.AppCompatDelegate;

import app.nightmode.NightMode;
import app.result2.BooleanResult;
import app.eventbus.EventBusPoster;
import com.solvilix.base.android.AppContextHolder;

import cache.CacheHelper;

public class DayNightModeUtils {

    public static void setNightMode(boolean isNightMode) {
        CacheHelper.putBoolean(AppContextHolder.get(), "key_current_mode", isNightMode);
        applyNightMode();
    }

    public static boolean isNightModeSaved() {
        return CacheHelper.getBoolean(AppContextHolder.get(), "key_current_mode", false);
    }

    public static void applyNightMode() {
        if (shouldUseNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static boolean shouldUseNightMode() {
        // Following the system takes precedence over the stored flag.
        if (NightMode.isInitialized() && NightMode.isFollowSystem()) {
            // 如果是跟随系统的模式
            return NightMode.isNightMode();
        }

        return isNightModeSaved();
    }

    public static void toggleNightMode() {
        // Flips the mode now in effect, not just the stored flag.
        boolean nextIsNightMode = !shouldUseNightMode();
        CacheHelper.putBoolean(AppContextHolder.get(), "key_current_mode", nextIsNightMode);
        applyNightMode();
        // Recomputed after saving, so while following the system the event carries the system
        // mode, not the flag just stored.
        EventBusPoster.postEvent(new BooleanResult(shouldUseNightMode()));
    }
}
