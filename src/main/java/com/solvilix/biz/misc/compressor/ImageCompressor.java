/*
 * Builder: with, then load, then optional level; subscribing to asObservable then reads the
 * source's bounds and decodes it with a power-of-two sample size. Any side still above the level's
 * limit is scaled down, and the result is written as a quality-80 JPEG into the cache's compressor
 * folder.
 */
package com.solvilix.biz.misc.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Makes a smaller JPEG copy of an image file in the cache folder: the higher the level, the
 * smaller the copy's longest side (level 1: 2048 px, 2: 1600 px, 3 and up: 1280 px).
 */
public class ImageCompressor {

    private final Context context;
    /**
     * Must be set by load before subscribing; a null source throws inside compress.
     */
    private File source;
    private int level = 1;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        this.source = file;
        return this;
    }

    public ImageCompressor level(int level) {
        this.level = level;
        return this;
    }

    public Observable<File> asObservable() {
        // Nothing is read until subscription, and the work runs on whatever scheduler the caller
        // subscribes on. An IOException reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compress();
            }
        });
    }

    private File compress() throws IOException {
        // Zero and negative levels fall into the 2048 px case.
        int maxSide = level <= 1 ? 2048 : level == 2 ? 1600 : 1280;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size only while the halved side still reaches maxSide, so the decoded
        // image is never smaller than the limit. For example, 8000 px with maxSide 2048 stops at 2
        // (8000/4 = 2000 < 2048) and decodes at about 4000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Images already within the limit keep their size and are only re-encoded.
        if (longest > maxSide) {
            float scale = (float) maxSide / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), "compressor");
        dir.mkdirs();
        // The name keeps the source's extension, so photo.png becomes photo.png.jpg; a later
        // source with the same name overwrites it.
        File target = new File(dir, source.getName() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Closing in finally releases the file even if compress throws.
            out.close();
        }
        return target;
    }
}
