/*
 * Base for Glide bitmap transformations: transform checks the size, resolves the original-size
 * marker, and hands the bitmap to the subclass's transformBitmap. It then wraps the result for
 * Glide. Subclasses draw into pooled bitmaps and use copyDensity to keep the source density.
 */
package glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.Util;

public abstract class BaseBitmapTransformation implements Transformation<Bitmap>{
    protected abstract Bitmap transformBitmap(
            @NonNull Context context,
            @NonNull BitmapPool bitmapPool,
            @NonNull Bitmap resource ,
            int outWidth,
            int outHeight);

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resourceToTransform, int outWidth, int outHeight) {
        // Glide sizes must be positive or Target.SIZE_ORIGINAL; anything else fails fast.
        if(!Util.isValidDimensions(outWidth,outHeight)){
            throw new IllegalArgumentException(
                    "Cannot apply transformation on width: "
                    + outWidth
                    + " or height: "
                    + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resourceToTransform.get();
        // Integer.MIN_VALUE is Target.SIZE_ORIGINAL, so the source's own size is used; a 400x300
        // bitmap then gives a 400x300 target.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transformBitmap(context.getApplicationContext(),bitmapPool,toTransform,targetWidth,targetHeight);

        final Resource<Bitmap> result;
        // If the subclass hands back the input bitmap, the original resource is returned as is.
        // Wrapping it again would give Glide two resources owning one bitmap.
        if (toTransform.equals(transformed)) {
            result = resourceToTransform;
        } else {
            // A new bitmap is wrapped with the pool, so it can go back to the pool when Glide
            // releases it.
            result = BitmapResource.obtain(transformed, bitmapPool);
        }
        return result;
    }

    void copyDensity(@NonNull Bitmap original, @NonNull Bitmap target) {
        target.setDensity(original.getDensity());
    }
}
