package com.solvilix.listen.common.guideview;

import android.content.Context;

/**
 * Unit conversion for guide layouts.
 */
public class GuideViewUtils {

    /**
     * dp to whole pixels, rounded.
     */
    public static int toPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
