package util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp to pixels with the system display metrics, for callers without a context.
 */
public class DimensionUtils {

    public static int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
