/*
 * Screen width and dp-to-pixel conversion, from either a given context's display metrics or the
 * application's.
 */
package com.solvilix.kit;

import android.content.Context;

import com.solvilix.base.android.AppContextHolder;

/**
 * 屏幕尺寸与 dp 换算
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按应用的屏幕密度把 dp 换成像素
     */
    public static int dp2px(float dp) {
        float density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Same rounding as above, but with the density of the context passed in.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return util.DensityUtils.getStatusBarHeight(context);
    }
}
