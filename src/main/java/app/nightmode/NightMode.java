/*
 * Tracks whether the app is in night mode. The value is computed once during init from the
 * application's current configuration, and only when the follow-system preference is set;
 * otherwise isNightMode stays false. init needs AppContextHolder to already hold a context,
 * because both the preference read and the configuration read use it.
 */
package app.nightmode;

import android.content.Context;
import android.content.res.Configuration;

import cache.CacheHelper;
import com.solvilix.base.android.AppContextHolder;

/**
 * 夜晚模式
 */
public class NightMode {
    // 当前是否是夜晚模式
    private static boolean nightMode = false;
    // 是否完成初始化
    private static boolean initialized = false;

    /**
     * 是否跟随系统
     */
    public static boolean isFollowSystem() {
        return CacheHelper.getBoolean(AppContextHolder.getContext(), "key_night_mode_follow_system", false);
    }

    public static void init() {
        initialized = true;
        if (isFollowSystem()) {
            updateNightMode();
        }
    }

    private static void updateNightMode() {
        Context context = AppContextHolder.getContext();
        // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both leave nightMode false.
        int mask = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        nightMode = (mask == Configuration.UI_MODE_NIGHT_YES);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isNightMode() {
        return nightMode;
    }
}
