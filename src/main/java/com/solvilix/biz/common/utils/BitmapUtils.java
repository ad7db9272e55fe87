package com.solvilix.biz.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 图片相关的辅助
 */
public class BitmapUtils {

    /**
     * The drawable drawn at the given size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 浮层关上后, 放掉它画出来的缓存图
     */
    public static void handle(Activity activity, View view) {
        if (view != null) {
            view.destroyDrawingCache();
        }
    }
}
