/*
 * Single static helper; the value comes straight from DensityUtils.getStatusBarHeight for the
 * given context.
 */
package com.solvilix.kit;

import android.content.Context;

import util.DensityUtils;

/**
 * 屏幕尺寸的辅助
 */
public class DisplayKit {

    /**
     * 浮层拖到底时多出的高度: 状态栏的高度
     */
    public static int getExtraHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }
}
