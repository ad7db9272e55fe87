/*
 * Receives the bitmap from an image load, or the failure.
 */
package com.solvilix.biz.sharing.sdk.helper.image;

import android.graphics.Bitmap;

/**
 * 分享配图加载的结果
 */
public interface ImageLoadCallback {

    void onLoaded(Bitmap bitmap);

    void onFailure(Throwable t);
}
