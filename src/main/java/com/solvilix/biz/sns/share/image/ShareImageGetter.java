/*
 * Gets the image a web page shares and saves it to a file. With no image address it snapshots the
 * page; otherwise it loads the address. Either bitmap is then saved through the image loader. Each
 * fetch records the generation at its start, and reset raises the counter. As a result, any load
 * or save that finishes after a reset is dropped, and no result for it reaches the callback.
 */
package com.solvilix.biz.sns.share.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solvilix.biz.sharing.sdk.snapshot.WebViewSnapshotHelper;

import java.io.File;
import java.io.IOException;

import sharing.ImageLoader2;

/**
 * 取得网页要分享的图片并存成文件: 页面给了图片地址就下载它, 没给就把当前网页整页截图.
 * imgType 是页面的 share_page_img_type, 非空即表示分享图片.
 */
public class ShareImageGetter {

    private final WebViewSnapshotHelper snapshotHelper;

    private final ImageLoader2 imageLoader;

    /**
     * 每次 reset 加一; 旧的获取结果回来时已不是当前这次, 丢弃
     */
    private int generation;

    public ShareImageGetter(Activity activity, WebViewSnapshotHelper snapshotHelper) {
        this.snapshotHelper = snapshotHelper;
        this.imageLoader = new ImageLoader2(activity);
    }

    public void reset() {
        generation++;
    }

    public void fetchImage(String imgType, String imgUrl, final ShareImageCallback callback) {
        // For example, a fetch starts at generation 3, a reset makes it 4, and then the download
        // ends: 3 is not 4, so nothing is reported.
        final int current = generation;
        callback.onStart();
        // A null or empty address means the current page is snapshotted right away, on the calling
        // thread.
        if (TextUtils.isEmpty(imgUrl)) {
            Bitmap bitmap = snapshotHelper.snapshot();
            if (bitmap == null) {
                callback.onFailure(new IOException("网页截图失败"));
                return;
            }
            save(current, bitmap, callback);
            return;
        }
        imageLoader.loadUrl(imgUrl, new ImageLoader2.UrlBitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (current == generation) {
                    save(current, bitmap, callback);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (current == generation) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Passes the callback both the saved file and the bitmap it was written from.
     */
    private void save(final int current, final Bitmap bitmap, final ShareImageCallback callback) {
        imageLoader.saveFile(bitmap, new ImageLoader2.FailureCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (current == generation) {
                    callback.onFailure(throwable);
                }
            }

            @Override
            public void onSuccess(String path) {
                if (current == generation) {
                    callback.onSuccess(new File(path), bitmap);
                }
            }
        });
    }
}
