/*
 * Reports the fetch of an image to share: onStart comes first, then either the saved file with its
 * bitmap, or the error.
 */
package com.solvilix.biz.sns.share.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 分享图片的获取: 开始, 得到的图片 (文件与位图), 失败
 */
public interface ShareImageCallback {

    void onStart();

    void onSuccess(@NonNull File imgFile, @NonNull Bitmap bitmap);

    void onFailure(@NonNull Throwable error);
}
