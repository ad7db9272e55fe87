/*
 * Converts dp to whole pixels and looks up system bar sizes from the platform's android resources.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp to pixels and reads the system bar sizes.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 10dp at density 2.625 is 26.25, giving 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Same result as dpToPx.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * A size already in pixels (such as Resources.getDimension gives) rounded to whole pixels.
     */
    public static int toPixelSize(Context context, float px) {
        // The context is not used; the value is only rounded, e.g. 12.5 gives 13.
        return Math.round(px);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is absent, and then the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // False when the system config is absent.
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Also 0 when the resource is absent, whether or not a bar shows.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
