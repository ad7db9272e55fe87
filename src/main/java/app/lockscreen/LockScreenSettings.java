/*
 * Static accessors that persist lock-screen options through CacheHelper under fixed string keys,
 * using the application context from AppContextHolder; each getter passes a fallback value for
 * when nothing is stored.
 */
package app.lockscreen;

import cache.CacheHelper;
import com.solvilix.base.android.AppContextHolder;
public class LockScreenSettings {

    // 是否首次开启自动锁屏的默认值
    private static boolean firstShowDefault;

    public static void setFirstShow(boolean firstShow) {
        CacheHelper.putBoolean(AppContextHolder.getContext(), "lock_screen_first_show", firstShow);
    }

    public static boolean isFirstShow() {
        return CacheHelper.getBoolean(AppContextHolder.getContext(), "lock_screen_first_show", firstShowDefault);
    }

    /**
     * 设置锁屏时长
     */
    public static void setDuration(int duration) {
        CacheHelper.putInt(AppContextHolder.getContext(), "lock_screen_duration", duration);
    }

    /**
     * 获取锁屏时长
     */
    public static int getDuration() {
        // Passes 3 as the fallback duration.
        return CacheHelper.getInt(AppContextHolder.getContext(), "lock_screen_duration", 3);
    }
}
