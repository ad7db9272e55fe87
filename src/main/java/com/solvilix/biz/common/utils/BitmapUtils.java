package com.solvilix.biz.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * 图片相关的辅助
 */
public class BitmapUtils {

    /**
     * 浮层关上后, 放掉它画出来的缓存图
     */
    public static void handle(Activity activity, View view) {
        if (view != null) {
            view.destroyDrawingCache();
        }
    }
}
