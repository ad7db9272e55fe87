/*
 * Glide transformation that center-crops each bitmap to the requested width and height.
 */
package com.solvilix.biz.common.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 把图片居中裁剪成目标大小
 */
public class CropTransformation extends BitmapTransformation {

    /**
     * Fixed bytes fed into the disk cache key, so cached results of this transformation are found
     * again across runs.
     */
    private static final byte[] ID_BYTES = "com.solvilix.biz.common.glide.CropTransformation".getBytes(Key.CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other and all share one hash, which matches the single cache
        // key, so Glide treats them as one transformation when keying its caches.
        return o instanceof CropTransformation;
    }

    @Override
    public int hashCode() {
        return CropTransformation.class.getName().hashCode();
    }
}
