/*
 * Blurs an image: the source is drawn scaled down by sampling into a pooled ARGB_8888 bitmap,
 * which GlideBlurHelper then blurs with radius. The result's size comes from the source and
 * sampling, not from the requested output size. equals, hashCode and the disk cache key all depend
 * on radius and sampling, so Glide caches each setting apart.
 */
package glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.solvilix.biz.common.glide.GlideBlurHelper;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class BlurTransformation extends BaseBitmapTransformation {

    private static int defaultRadius = 25;
    private static int defaultSampling = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(defaultRadius, defaultSampling);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With the defaults the key text is "BlurTransformation.1251", radius and sampling joined
        // with no separator.
        messageDigest.update(
                ("BlurTransformation.1" + radius + sampling).getBytes(Key.CHARSET)
        );
    }

    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool,
                                     @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division: a 100x60 source with sampling 4 gives 25x15; sampling must be nonzero,
        // or this throws ArithmeticException.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        copyDensity(toTransform, bitmap);

        Canvas canvas = new Canvas(bitmap);
        // Shrinks drawing by 1/sampling so the full source fits the smaller bitmap; the filter
        // flag smooths the downscale.
        canvas.scale(1/(float)sampling, 1/(float)sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return GlideBlurHelper.blur(bitmap, radius, true)   ;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return (other.radius == this.radius && other.sampling == this.sampling);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With the defaults this gives 589067571 + 25000 + 10 = 589092581; equal settings give
        // equal hashes, as Glide's cache keys need.
        return 589067571 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
