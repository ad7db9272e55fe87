package com.solvilix.biz.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

/**
 * Glide transformation that scales the bitmap to the bound view's measured width and clips it to a
 * rounded rectangle with the given corner radius.
 */
public class RoundRectTransform extends BitmapTransformation {
    private static final byte[] idBytes = "com.solvilix.biz.common.glide.RoundRectTransform".getBytes(Key.CHARSET);
    private final float cornerRadius;
    /**
     * Held weakly so a pending load does not keep the view alive after it is gone.
     */
    private final WeakReference<View> viewRef;

    public RoundRectTransform(View view, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        viewRef = new WeakReference<>(view);
    }


    @Override
    protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return createRoundRectBitmap(pool, toTransform, outWidth);
    }

    private Bitmap createRoundRectBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth) {
        // Returns the source unchanged when it is empty. Without an attached view, or before the
        // view has a measured width, the width that Glide asks for is used instead.
        if (toTransform == null || toTransform.getWidth() <= 0 || toTransform.getHeight() <= 0) {
            return toTransform;
        }
        View view = viewRef.get();
        float newSize = view == null || !view.isAttachedToWindow() ? 0 : view.getMeasuredWidth();
        if (newSize <= 0) {
            newSize = outWidth;
        }
        // 先压缩
        Matrix matrix = new Matrix();
        // Uniform scale to that width, e.g. a 400x300 source into a 200 px view gives scale 0.5
        // and a 200x150 result; the output height is ignored.
        float scale = newSize / toTransform.getWidth();
        matrix.preScale(scale, scale);
        toTransform = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);

        // 生成圆角图片
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // Reuses a pooled bitmap of the scaled size when one exists; otherwise a new ARGB_8888
        // bitmap is made so the cut-off corners stay transparent.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(),
                    toTransform.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP shader paints the scaled bitmap from the origin, so only the rounded rectangle
        // area is filled.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Key holds the class name and the corner radius, so each radius has its own cache key.
        messageDigest.update(idBytes);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(cornerRadius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundRectTransform && ((RoundRectTransform) o).cornerRadius == cornerRadius;
    }

    @Override
    public int hashCode() {
        return Objects.hash(RoundRectTransform.class.getName(), cornerRadius);
    }

}
