/*
 * Wraps a URL bitmap loader for share images and shrinks bitmaps as JPEG to fit a byte limit,
 * reporting results through callbacks. loadImage passes the inner loader's result on unchanged.
 * compressImage runs synchronously on the calling thread.
 */
package com.solvilix.biz.sharing.sdk.helper.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import sharing.ImageLoader2;

/**
 * 分享用的图片: 按地址加载配图, 把缩略图压到分享 SDK 允许的大小以内
 */
public class ImageLoader {

    private final ImageLoader2 loader;

    public ImageLoader(Context context) {
        loader = new ImageLoader2(context);
    }

    public void loadImage(String url, final ImageLoadCallback callback) {
        loader.loadUrl(url, new ImageLoader2.UrlBitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                callback.onLoaded(bitmap);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * JPEG 质量逐步降低, 仍然超出时把图缩小一半再试, 直到不超过 maxBytes
     */
    public void compressImage(Bitmap bitmap, int maxBytes, ImageCompressCallback callback) {
        Bitmap current = bitmap;
        int quality = 90;
        while (current.getWidth() > 0 && current.getHeight() > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                callback.onCompressed(out.toByteArray());
                return;
            }
            // Quality steps through 90, 70, 50 and 30. Once it reaches 30 it stays there, and each
            // further pass halves both sides, for example 800x600 to 400x300. This goes on until a
            // side is 1, then the loop breaks and onFailure is called. A bitmap with a zero side
            // never enters the loop and fails at once.
            if (quality > 30) {
                quality -= 20;
            } else if (current.getWidth() > 1 && current.getHeight() > 1) {
                current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            } else {
                break;
            }
        }
        callback.onFailure(new IOException("图片压缩失败"));
    }
}
