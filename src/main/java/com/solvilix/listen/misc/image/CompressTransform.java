/*
 * Shrinks a bitmap for Glide when its pixel memory is over a byte limit. It draws the source into
 * a pooled bitmap of the requested size, then encodes that as JPEG at falling quality until the
 * encoded bytes fit, and decodes the result into a new bitmap. A source already within the limit,
 * or one that cannot be made to fit, is returned unchanged. The limit is also hashed into the disk
 * cache key.
 */
package com.solvilix.listen.misc.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import logging.Logger;

import com.bumptech.glide.load.Key;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

class CompressTransform extends BitmapTransformation {

    private static final String TAG = "CompressTransform";
    private static void logDebug(String message) {
        Logger.debug(TAG, message);
    }

    private static void logError(String message) {
        Logger.error(TAG, message);
    }

    /**
     * Class id bytes hashed into the cache key; they keep this transformation's cached results
     * apart from those of other transformations.
     */
    private static final byte[] idBytes = "com.solvilix.listen.misc.image.CompressTransform".getBytes(Key.CHARSET);
    private int maxBytes;

    /**
     * The key holds the class id and maxBytes, so transforms with different limits keep separate
     * cache entries.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        messageDigest.update(ByteBuffer.allocate(4).putInt(maxBytes).array());
    }

    CompressTransform(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int originByteCount = toTransform.getByteCount();
        // This check uses the decoded pixel memory, for example 100x100 at 4 bytes per pixel is
        // 40000 bytes, while the loop below measures the encoded JPEG length instead.
        if (originByteCount <= maxBytes) {
            logDebug("do not need compress");
            return toTransform;
        }

        logDebug("width: " + outWidth + " height: " + outHeight);
        logError("compress bitmap, this may be case low quality bitmap");

        // v is how many times too large the source is; for example, 300000 bytes against a 100000
        // limit gives 3, which only logs a warning.
        float v = originByteCount * 1.0F / maxBytes;
        if (v > 2.0f) {
            logError("need to compress less than (1/2 * originByteCount)");
        }

        // The null source rect scales the whole source into the pooled bitmap of outWidth by
        // outHeight.
        Bitmap destBitmap = pool.get(outWidth, outHeight, toTransform.getConfig());
        new Canvas(destBitmap).drawBitmap(toTransform,
                null,
                new Rect(0, 0, outWidth, outHeight),
                null);

        // lower the JPEG quality step by step until the data fits into maxBytes
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        destBitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
        byte[] result;
        while (true) {
            result = os.toByteArray();
            // Quality runs 100, 90, … 10, so there are at most ten encodings; the loop stops at
            // the first result within maxBytes, after quality 10, or when an encode reports
            // failure.
            if (result.length <= maxBytes || options <= 10) break;
            logDebug("compress options: " + options);
            os.reset();
            options -= 10;
            if (!destBitmap.compress(Bitmap.CompressFormat.JPEG, options, os)) {
                break;
            }
        }
        // destBitmap goes back to the pool after its last use; the bitmap returned later is a
        // fresh decode of the bytes, not destBitmap.
        pool.put(destBitmap);

        try {
            os.close();
        } catch (IOException e) {
            logError("release os failed");
        }

        // An empty result or one still over the limit falls back to the untouched source bitmap.
        if (result.length == 0 || result.length > maxBytes) {
            logError("compress bitmap failed, max count: " + maxBytes + " width: "
                    + outWidth + " height: " + outHeight);
            return toTransform;
        }

        logDebug("compress size: " + result.length + " origin size: " + toTransform.getByteCount()
                + " expected size: " + maxBytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
        return bitmap;
    }

}
