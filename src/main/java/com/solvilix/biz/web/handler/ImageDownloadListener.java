package com.solvilix.biz.web.handler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.UUID;
import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import logging.Logger;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import webview.api.BrowserView;

/**
 * 处理图片下载的接口
 */
public class ImageDownloadListener extends WebViewListenerAdapter {

    /**
     * Anchored at both ends; callers strip the query first, so query parameters do not stop a
     * match.
     */
    private static final String SAVE_TO_ALBUM = "^solvilix.native.app://image/save_to_album$";

    private static final Pattern PATTERN_SAVE_TO_ALBUM = Pattern.compile(SAVE_TO_ALBUM);

    private static final String TAG = "ImageDownloadListener";

    /**
     * Ties the permission result back to this listener; results with other codes return false so
     * that other callbacks can take them.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 4288;

    private static final String[] STORAGE_REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private BrowserView mWebView;

    /**
     * Holds the pending request URL between the permission prompt and its result, and is cleared
     * after each result.
     */
    private String mSavedUrl;

    protected ImageDownloadListener(WebViewHost host) {
        super(host);
        // 获取权限回调处理
        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            // Returning true marks the result as consumed by this listener.
            @Override
            public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                      @NonNull int[] grantResults) {
                // 系统权限结果回调
                if (requestCode == REQUEST_STORAGE_PERMISSION) {
                    // An empty grantResults array, which the system delivers when the request is
                    // interrupted, is treated as a denial.
                    if (grantResults.length > 0) {
                        boolean allGranted = true;
                        for (int result : grantResults) {
                            // The first denied permission reports the failure and stops the loop,
                            // so the page gets at most one failure message per result.
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                onSaveFailed("没有访问相册的权限");
                                allGranted = false;
                                break;
                            }
                        }
                        // The replay runs the whole request again; with the permissions now
                        // granted it goes straight to saveImage, and mSavedUrl is cleared only
                        // after the replay returns.
                        if (allGranted) {
                            // 再次调用此方法
                            onUrlLoading(mSavedUrl);
                        }
                    } else {
                        onSaveFailed("没有访问相册的权限");
                    }
                    mSavedUrl = null;
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean checkNativeCall(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.buildUpon().clearQuery().build().toString();

            return PATTERN_SAVE_TO_ALBUM.matcher(host).find();
        } catch (Throwable e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Null or empty URLs are left to other listeners.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.log(TAG, "parse uri error. " + e.getMessage() + ", url: " + url);
            return false;
        }

        String host = uri.buildUpon().clearQuery().build().toString();
        if (PATTERN_SAVE_TO_ALBUM.matcher(host).find()) {
            // 保存图片到相册
            String saveUrl = uri.getQueryParameter("url");
            if (!checkStoragePermission(mWebViewHost.getActivity())) {
                // 请求写相册权限
                mSavedUrl = url;
                new AlertDialog.Builder(mWebViewHost.getActivity())
                        .setMessage("我们需要申请存储权限，来将图片保存到手机相册中")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(mWebViewHost.getActivity(),
                                        STORAGE_REQUEST_PERMISSIONS,
                                        REQUEST_STORAGE_PERMISSION);
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                onSaveFailed("需要申请权限");
                            }
                        })
                        .show();
            } else {
                saveImage(saveUrl);
            }
            // The save request is consumed whether the image is saved now, after a permission
            // prompt, or not at all.
            return true;
        }
        return false;
    }

    /**
     * Both read and write must be granted; a single missing permission returns false.
     */
    private boolean checkStoragePermission(Context context) {
        for (String permission : STORAGE_REQUEST_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保存图片回调
     *
     * @param error 错误信息
     */
    private void onSaveFailed(String error) {
        // The message is placed inside a double-quoted script string, so it must not contain a
        // double quote.
        mWebView.injectScript("window.imageSaveToAlbum(1,\"" + error + "\")");
    }

    private void onSaveSuccess() {
        // Skips the callback when onCreate has not yet supplied the web view.
        if (mWebView == null) {
            return;
        }
        mWebView.injectScript("window.imageSaveToAlbum(0,\"保存成功\")");
    }

    /**
     * 保存图片
     *
     * @param originUrl 图片地址
     */
    private void saveImage(String originUrl) {
        // 图片下载回调
        CustomTarget<Bitmap> bitmapTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The random UUID plus the time in milliseconds gives each inserted image a
                // distinct title of the form sb_<uuid>_<millis>.
                String title = "sb_" + UUID.randomUUID().toString() + '_' + System.currentTimeMillis();
                // insertImage returns the new content URI as a string, or null when the insert
                // fails.
                String url = MediaStore.Images.Media.insertImage(mWebViewHost.getActivity().getApplicationContext()
                        .getContentResolver(), resource, title, "");
                if (url == null) {
                    onSaveFailed("保存文件失败");
                } else {
                    ContentValues contentValues = new ContentValues();
                    final ContentResolver cr = mWebViewHost.getActivity().getContentResolver();
                    // Stamps both date columns with the current time in seconds, the unit these
                    // MediaStore columns use.
                    long date = System.currentTimeMillis() / 1000;
                    contentValues.put(MediaStore.Images.Media.DATE_ADDED, date);
                    contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, date);
                    cr.update(Uri.parse(url), contentValues, null, null);
                    onSaveSuccess();
                }
            }

            /**
             * 无需实现
             */
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            /**
             * 图片读取失败
             */
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Glide calls this when the image cannot be loaded or decoded, and the page is
                // told that reading the image data failed.
                onSaveFailed("图片数据读取失败");
            }
        };

        // Only the four data-URI prefixes accepted by isBase64Img are decoded here; any other
        // string goes to Glide as an address.
        if (isBase64Img(originUrl)) {
            // 如果是base64编码的
            byte[] decodedBytes;
            try {
                // Decodes the segment after the first comma. With an empty payload such as
                // "data:image/png;base64,", split drops the trailing empty part and index 1 throws
                // ArrayIndexOutOfBoundsException; invalid base64 throws IllegalArgumentException.
                // Both are reported as a read failure.
                decodedBytes = Base64.decode(originUrl.split(",")[1], Base64.DEFAULT);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                Logger.error(TAG, e);
                onSaveFailed("图片数据读取失败");
                return;
            }
            // Glide decodes the bytes off the main thread and calls bitmapTarget on the main
            // thread; the request is scoped to the activity's lifecycle.
            Glide.with(mWebViewHost.getActivity())
                    .asBitmap()
                    .load(decodedBytes)
                    .into(bitmapTarget);
        } else {
            Glide.with(mWebViewHost.getActivity())
                    .asBitmap()
                    .load(originUrl).into(bitmapTarget);
        }
    }

    /**
     * A case-sensitive prefix check covering four forms only: png, *, jpg and jpeg. For example,
     * "data:image/gif;base64," returns false.
     */
    public static boolean isBase64Img(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("data:image/png;base64,")
                || url.startsWith("data:image/*;base64,")
                || url.startsWith("data:image/jpg;base64,")
                || url.startsWith("data:image/jpeg;base64,");
    }
}
