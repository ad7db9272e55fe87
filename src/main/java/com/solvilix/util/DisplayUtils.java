/*
 * Converts sp to whole pixels, adding 0.5 before truncating: 14 sp at a scaledDensity of 2.75
 * gives 39.
 */
package com.solvilix.util;

import android.content.Context;

public class DisplayUtils {

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
