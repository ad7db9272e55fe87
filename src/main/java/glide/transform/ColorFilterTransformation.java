/*
 * Tints an image: the source is drawn into a pooled bitmap of the same size through a PorterDuff
 * color filter in SRC_ATOP mode. equals, hashCode and the disk cache key all depend on the color,
 * so each tint is cached apart.
 */
package glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class ColorFilterTransformation extends BaseBitmapTransformation{
    private int color;

    public ColorFilterTransformation(int color) {
        this.color = color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(
                ("ColorFilterTransformation.1" + color).getBytes(Key.CHARSET)
        );
    }

    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool,
                                     @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // Keeps the source's size and config; a bitmap whose getConfig is null falls back to
        // ARGB_8888.
        Bitmap bitmap = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(),
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        copyDensity(toTransform, bitmap);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP keeps each pixel's alpha, so transparent areas stay transparent; an opaque
        // color fully replaces the color of visible pixels.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ColorFilterTransformation) {
            ColorFilterTransformation other = (ColorFilterTransformation) o;
            return (other.color == this.color);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Int arithmetic wraps on overflow, so colors with a high alpha byte give negative hashes;
        // color 1 gives 465723729.
        return 465723719 + color * 10;
    }

    @Override
    public String toString() {
        return "ColorFilterTransformation(color=" + color + ")";
    }
}
