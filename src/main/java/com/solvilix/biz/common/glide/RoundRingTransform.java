/*
 * Glide bitmap transformation that scales an image to the target view's width, then draws it as a
 * circle inside a colored ring. transform hands the bitmap to createRoundRingBitmap, which picks
 * the width, rescales, takes an ARGB_8888 bitmap from the pool or allocates one, and paints the
 * image circle and then the ring onto it. Only the ring color and stroke width decide equality,
 * hash and disk cache key. The view is held weakly and plays no part in them, so instances for
 * different views with the same ring count as the same transformation.
 */
package com.solvilix.biz.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public class RoundRingTransform extends BitmapTransformation {
    private static final byte[] idBytes = "com.solvilix.biz.common.glide.RoundRingTransform".getBytes(Key.CHARSET);
    /**
     * Used twice in pixels: as the inset of the image circle and as the width of the ring's
     * stroke.
     */
    private final int strokeWidth;
    /**
     * Shared by every call on this instance; its shader is replaced with one for the current
     * bitmap each time a bitmap is transformed.
     */
    private final Paint fillPaint;
    /**
     * Besides drawing, this paint is where the ring color is kept, and equals, hashCode and the
     * cache key read it back from here.
     */
    private final Paint ringPaint;
    /**
     * Weak, so the transformation does not keep the view reachable; once cleared, the width Glide
     * asks for is used.
     */
    private final WeakReference<View> viewRef;

    public RoundRingTransform(View view, int strokeColor, int strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        this.ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(strokeColor);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(Paint.Style.STROKE);
        viewRef = new WeakReference<>(view);
    }


    @Override
    protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return createRoundRingBitmap(pool, toTransform, outWidth);
    }

    private Bitmap createRoundRingBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth) {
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
        // Uniform scale to that width; the height follows the source aspect ratio.
        float scale = newSize / toTransform.getWidth();
        matrix.preScale(scale, scale);
        toTransform = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);

        // 生成带圆环的圆形图片
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // Reuses a bitmap of the scaled size from Glide's pool when one is there, else allocates a
        // new one.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(),
                    toTransform.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        fillPaint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Integer halves of the scaled size, e.g. a 201x150 bitmap gives min(100, 75) = 75.
        float radius = Math.min(toTransform.getWidth() / 2, toTransform.getHeight() / 2);
        // The image circle is inset by the full stroke width: with radius 75 and strokeWidth 4 it
        // has radius 71.
        canvas.drawCircle(toTransform.getWidth() / 2f, toTransform.getHeight() / 2f, radius - strokeWidth, fillPaint);
        // A stroke is centered on its path, so radius 73 with width 4 paints the band from 71 to
        // 75, meeting the image edge inside and the bitmap edge outside.
        canvas.drawCircle(toTransform.getWidth() / 2f, toTransform.getHeight() / 2f, radius - strokeWidth / 2f, ringPaint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Key holds the class name, the color and the stroke width, so each ring has its own
        // cached entry.
        messageDigest.update(idBytes);
        // Eight bytes: the color int, then the stroke width int.
        messageDigest.update(ByteBuffer.allocate(8).putInt(ringPaint.getColor()).putInt(strokeWidth).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundRingTransform && ((RoundRingTransform) o).ringPaint.getColor() == ringPaint.getColor()
                && ((RoundRingTransform) o).strokeWidth == strokeWidth;
    }

    @Override
    public int hashCode() {
        return Objects.hash(RoundRingTransform.class.getName(), ringPaint.getColor(), strokeWidth);
    }

}
