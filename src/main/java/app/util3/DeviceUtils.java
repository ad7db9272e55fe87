/*
 * Decides whether the device counts as a tablet from three signals: the configured screen-size
 * class, a match on the hardware model name, and the physical diagonal computed from display
 * metrics.
 */
package app.util3;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {

    public static double getScreenInches(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dots per inch give inches per side. For example, 1080x1920 at 400 dpi
        // gives 2.7 and 4.8, and sqrt(7.29 + 23.04) ≈ 5.5 inches, which is below the 7-inch
        // threshold.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    private static boolean isLargeScreen(Context context) {
        return getScreenInches(context) >= 7;
    }

    public static boolean isTablet(Context context) {
        // The checks run in order and stop at the first true, so the model lookup and its log line
        // only happen when the size class is below large.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
                || isTabletModel()
                || isLargeScreen(context);
    }

    private static boolean isTabletModel() {
        String model = Build.MODEL;
        if (model == null) {
            return false;
        }
        Log.i("Device", "device model:" + model);
        if (model.contains("MI PAD")) {
            return true;
        } else if (TextUtils.equals(model, "MRX-W09")) {
            return true;
        } else {
            return false;
        }

    }
}
