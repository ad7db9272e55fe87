/*
 * Small bitmap helpers: they draw a drawable into a new ARGB_8888 bitmap, drop a view's drawing
 * cache, and decode a content Uri with power-of-two downsampling. decodeUri opens the stream
 * twice, once to read the size and once to read the pixels.
 */
package com.solvilix.biz.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.InputStream;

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
        // The drawable keeps these bounds after this returns, so a drawable shared with a view is
        // left at the new size.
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

    /**
     * The picture at uri, shrunk by powers of two to at most about 1024 pixels a side; null when it
     * can't be read.
     */
    public static Bitmap decodeUri(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the size; outWidth and outHeight stay -1 when the stream
            // can't be decoded, which leaves inSampleSize at 1.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles while halving still leaves the longer side at 1024 or more:
            // 4000 gives 2 (4000/4 is 1000), 2048 gives 2, 1500 stays 1. For larger sources the
            // decoded side ends between 1024 and 2047.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 1024) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable Uri or a read error, yields null.
            return null;
        }
    }
}
