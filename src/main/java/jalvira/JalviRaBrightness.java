/*
 * Dims the activity window for the "key_eyes_mode" flag stored through CacheHelper, and undoes it.
 * applyJalviRa sets the flag and then dims, while restoreJalviRa removes it and then resets.
 * savedBrightness holds the scaled system reading that both dimScreen and resetBrightness use.
 */
package jalvira;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import cache.CacheHelper;

public class JalviRaBrightness {

    private static float savedBrightness = -1;

    public static void dimScreen(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The setting is read only while nothing is cached, so repeated dims reuse the first
        // reading until resetBrightness sets the cache back to -1.
        if (savedBrightness < 0) {
            try {
                // SCREEN_BRIGHTNESS runs 0 to 255. A reading of 200 becomes 200 / 255 / 4 ≈ 0.196.
                savedBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f / 4;
            } catch (Settings.SettingNotFoundException e) {
                savedBrightness = -1;
                e.printStackTrace();
            }
        }
        // Halves the cached value, so 0.196 gives a window brightness of about 0.098. A failed
        // read gives -0.5, and a negative value falls back to the default brightness.
        layoutParams.screenBrightness = savedBrightness / 2;
        window.setAttributes(layoutParams);
    }

    public static void restoreJalviRa(Activity activity) {
        // The window is reset only when CacheHelper.remove returns true.
        if (CacheHelper.remove(activity, "key_eyes_mode")) {
            JalviRaBrightness.resetBrightness(activity);
        }
    }

    public static boolean isJalviRaEnabled(Activity activity) {
        return CacheHelper.getBoolean(activity, "key_eyes_mode", false);
    }

    public static void applyJalviRa(Activity activity) {
        if (CacheHelper.putBoolean(activity, "key_eyes_mode", true)) {
            JalviRaBrightness.dimScreen(activity);
        }
    }

    public static void resetBrightness(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        savedBrightness = -1;
        layoutParams.screenBrightness = -1;
        window.setAttributes(layoutParams);
    }
}
