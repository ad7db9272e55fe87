/*
 * Serves three page requests for saving a captured image to the device's photo album: the whole
 * content, a region given by x, y, width and height, or a separate page given by url. The first
 * two hand a FileCallback to the BrowserView. The third starts WebViewSnapshotActivity and reads
 * the file path from its result, and every route ends in handleSnapshotResult. That method checks
 * the storage-write permission: when it is missing, it remembers the path in mPath and asks for
 * the permission; otherwise it copies the file into MediaStore. The outcome goes back to the page
 * as an injected call to window.nativeBridge.onWebViewCaptureSaveToAlbum with a code and a
 * message.
 */
package com.solvilix.biz.web.handler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.bay.biz.sharing.snapshot.WebViewSnapshotActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listen.data.IoUtils;
import logging.Logger;
import com.solvilix.biz.web.host.WebViewHost;
import webview.api.BrowserView;

public class SnapshotListener extends WebViewListenerAdapter {
    private static final String TAG = "SnapshotListener";

    /**
     * Equals 2,097,152 and is passed as the size limit to every capture route: the file chooser,
     * the region request and WebViewSnapshotActivity.
     */
    private static final int MAX_IMG_SIZE = 1024 * 1024 * 2;

    /**
     * Codes sent to the page as the first argument of the bridge call: 0 on success, 1 when saving
     * fails, and -1 when storage permission is still denied after the request.
     */
    private static final int CODE_OK = 0;
    private static final int CODE_FAILED = 1;
    private static final int CODE_PERMISSION_DENIED = -1;

    /**
     * Ends with $, so only the bare URL matches, and a query after save_to_album, as in
     * .../save_to_album?x=1, is rejected. The region and url patterns below have no $ and accept
     * their parameters after the path.
     */
    @VisibleForTesting
    static final Pattern PATTERN_CONTENT = Pattern.compile("^solvilix.native.app://webview/capture_content/save_to_album$");
    static final Pattern PATTERN_REGION = Pattern.compile("^solvilix.native.app://webview/capture_region/save_to_album");
    @VisibleForTesting
    static final Pattern PATTERN_URL = Pattern.compile("^solvilix.native.app://webview/capture_url/save_to_album");

    /**
     * Used both as the activity request code for WebViewSnapshotActivity and as the permission
     * request code, so onActivityResult and onRequestPermissionsResult each filter on it.
     */
    private static final int REQUEST_SNAPSHOT_CODE = 0xdd00;
    private final BizActivity mActivity;
    private BrowserView mWebView;

    /**
     * Builds a fresh callback for each capture. Every outcome hides the progress indicator.
     * Success continues into handleSnapshotResult, an error reports code 1 to the page, and a
     * cancel reports nothing.
     */
    private BrowserView.FileCallback genSnapshotCallback() {
        return new BrowserView.FileCallback() {
            @Override
            public void onFileSelected(File file) {
                logInfo("on snapshot success");
                if (mActivity != null) {
                    mActivity.hideProgress();
                }
                handleSnapshotResult(file.getAbsolutePath());
            }

            @Override
            public void onCancel() {
                if (mActivity != null) {
                    mActivity.hideProgress();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                logInfo("on snapshot failed");
                logError(throwable);
                if (mActivity != null) {
                    mActivity.hideProgress();
                }
                notifySnapshotFailed();
            }
        };
    }

    protected SnapshotListener(final WebViewHost host) {
        super(host);
        // The host activity must be a BizActivity; it is kept for permission checks, dialogs and
        // starting the snapshot activity.
        mActivity = (BizActivity) host.getActivity();

        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                WebViewHost.ActivityCallbacks.super.onCreate(intent, savedInstanceState);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return WebViewHost.ActivityCallbacks.super.onOptionsItemSelected(item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return WebViewHost.ActivityCallbacks.super.onCreateOptionsMenu(menu);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                switch (requestCode) {
                    case REQUEST_SNAPSHOT_CODE: {
                        // A result code of 400 or a missing intent counts as failure. Any other
                        // result code goes on to read the path, and an absent extra yields null,
                        // which handleSnapshotResult ignores without notifying the page.
                        if (resultCode == 400 || data == null) {
                            notifySnapshotFailed();
                            break;
                        }

                        String path = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
                        handleSnapshotResult(path);
                        break;
                    }
                }
            }

            @Override
            public boolean onBackPressed() {
                return WebViewHost.ActivityCallbacks.super.onBackPressed();
            }

            @Override
            public void onDestroy() {
                WebViewHost.ActivityCallbacks.super.onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                WebViewHost.ActivityCallbacks.super.onNewIntent(intent);
            }

            @Override
            public void onPause() {
                WebViewHost.ActivityCallbacks.super.onPause();
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                // Returns false for other request codes and true once it has dealt with its own.
                if (requestCode != REQUEST_SNAPSHOT_CODE || mActivity == null) {
                    return false;
                }
                // The current permission state is checked instead of grantResults, so whatever the
                // state is now decides the outcome.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    logInfo("permission denied");
                    notifySnapshotFailed(CODE_PERMISSION_DENIED, "没有访问相册的权限");
                } else {
                    logInfo("try to save img again");
                    // Retries the save with the path that handleSnapshotResult remembered before
                    // it asked for permission.
                    if (!TextUtils.isEmpty(mPath)) {
                        handleSnapshotResult(mPath);
                    }
                }

                return true;
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                WebViewHost.ActivityCallbacks.super.onRestoreInstanceState(savedInstanceState);
            }

            @Override
            public void onResume() {
                WebViewHost.ActivityCallbacks.super.onResume();
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                WebViewHost.ActivityCallbacks.super.onSaveInstanceState(outState);
            }

            @Override
            public void onStart() {
                WebViewHost.ActivityCallbacks.super.onStart();
            }

            @Override
            public void onStop() {
                WebViewHost.ActivityCallbacks.super.onStop();
            }
        });
    }

    /**
     * Path waiting for storage permission; set only when handleSnapshotResult finds the permission
     * missing, and read back in onRequestPermissionsResult.
     */
    private String mPath;

    /**
     * Each failed precondition (empty path, no activity, no BrowserView) returns without telling
     * the page anything.
     */
    private void handleSnapshotResult(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (mWebView == null) {
            return;
        }

        // Without permission the save is deferred: the path is stored and a dialog offers to
        // request the permission. The page hears nothing until a permission result arrives.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPath = path;
            new AlertDialog.Builder(mWebViewHost.getActivity())
                    .setMessage("我们需要申请存储权限，来将图片保存到手机相册中")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SNAPSHOT_CODE);
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }

        // Exceptions thrown by saveSnapshot are caught here and reported to the page as code 1,
        // the same as a false return.
        try {
            boolean ok = saveSnapshot(mActivity, path);
            if (!ok) {
                notifySnapshotFailed();
            } else {
                // Success is reported with code 0 and an empty message. The script checks that the
                // bridge function exists first, so a page without it ignores the call.
                mWebView.injectScript(String.format("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(%s, \"%s\")", CODE_OK, ""));
            }
        } catch (Throwable throwable) {
            notifySnapshotFailed();
        }
    }

    private static void logInfo(String msg) {
        Logger.info(TAG, msg);
    }

    private void notifySnapshotFailed() {
        notifySnapshotFailed(CODE_FAILED, "保存失败");
    }

    /**
     * Inserts a MediaStore image row, then streams the file into it. Returns false when the file
     * is missing, the insert gives no URI, no output stream opens, or the copy throws.
     */
    private static boolean saveSnapshot(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        // A random UUID plus the millisecond clock makes each title distinct, so repeated saves of
        // the same file create separate entries.
        String title = "exampleapp_" + UUID.randomUUID().toString() + "_" + now;
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, "exampleapp网页截图");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        // MediaStore dates are in seconds, so the millisecond clock is divided by 1000; for
        // example, 5,500 ms becomes 5.
        long sec = now / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, sec);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, sec);
        // On Android 10 (Q) and later the entry is marked pending while it is written and placed
        // in a subfolder of DCIM; older versions set neither column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/exampleapp");
        }
        ContentResolver cr = context.getContentResolver();
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        logInfo("path: " + file.getAbsolutePath() + " uri: " + uri);

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            os = cr.openOutputStream(uri);
            if (os == null) {
                return false;
            }
            // Copies in 4,096-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024 * 4];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (Throwable throwable) {
            // On any copy failure the partly written entry is deleted, and the number of rows
            // removed is logged.
            logInfo("write snapshot failed, delete: " + cr.delete(uri, null, null));
            logError(throwable);
            return false;
        } finally {
            IoUtils.closeOutputQuietly(os);
            IoUtils.closeQuietly(is);
        }
        // Clearing the pending flag after a good copy publishes the image to other apps; values is
        // cleared first so that only this column is updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            logInfo("update: " + cr.update(uri, values, null, null));
        }
        return true;
    }

    private void snapshot() {
        if (mWebView == null) {
            return;
        }
        // Does nothing if onCreate has not yet supplied a BrowserView.
        mWebView.startFileChooser(MAX_IMG_SIZE, genSnapshotCallback());
    }

    private void snapshotTargetPage(String url, int width, int height) {
        if (mActivity != null) {
            // The result comes back through onActivityResult under REQUEST_SNAPSHOT_CODE; width
            // and height may be -1 when they were missing or could not be parsed.
            mActivity.startActivityForResult(WebViewSnapshotActivity.createIntent(mActivity, url, MAX_IMG_SIZE, width, height), REQUEST_SNAPSHOT_CODE);
        }
    }

    private void snapshotUrl(String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            String url = uri.getQueryParameter("url");
            // Without a url parameter nothing happens and the page receives no result.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String width = uri.getQueryParameter("width");
            String height = uri.getQueryParameter("height");

            snapshotTargetPage(url, str2Int(width), str2Int(height));
        } catch (Throwable ex) {
            Logger.error(TAG, ex);
        }
    }

    /**
     * Parses through Double, so fractional input is truncated: "12.7" gives 12. Null, empty or
     * non-numeric text gives -1 because every exception is caught.
     */
    private static int str2Int(String val) {
        try {
            return Double.valueOf(val).intValue();
        } catch (Throwable ex) {
            return -1;
        }
    }

    private static void logError(Throwable ex) {
        Logger.error(TAG, ex);
    }

    @Override
    public boolean checkNativeCall(String url) {
        Matcher matcherContent = PATTERN_CONTENT.matcher(url);
        Matcher matcherRegion = PATTERN_REGION.matcher(url);
        Matcher matcherUrl = PATTERN_URL.matcher(url);

        // True if any of the three capture patterns matches, which is the same set that
        // onUrlLoading dispatches on.
        return matcherContent.find() || matcherRegion.find() || matcherUrl.find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        // super.onCreate is not called; the view is kept for capture calls and for injecting
        // results.
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(String url) {
        Matcher matcherFull = PATTERN_CONTENT.matcher(url);
        Matcher matcherRegion = PATTERN_REGION.matcher(url);
        Matcher matcherUrl = PATTERN_URL.matcher(url);

        // Checked in this order: whole content, then region, then url. The three paths differ, so
        // at most one pattern can match a given URL.
        if (matcherFull.find()) {
            snapshot();
            return true;
        } else if (matcherRegion.find()) {
            try {
                Uri uri = Uri.parse(url);
                // Each value falls back to -1 when missing; for example, ?x=10&y=20&width=300 with
                // no height yields a region of (10, 20, 300, -1).
                int x = str2Int(uri.getQueryParameter("x"));
                int y = str2Int(uri.getQueryParameter("y"));
                int width = str2Int(uri.getQueryParameter("width"));
                int height = str2Int(uri.getQueryParameter("height"));
                snapshot(x, y, width, height);
            } catch (Exception e) {
                // A parse failure returns false and leaves the URL unhandled, unlike the content
                // and url branches, which always return true.
                return false;
            }
            return true;
        } else if (matcherUrl.find()) {
            snapshotUrl(url);
            return true;
        }

        return false;
    }

    private void notifySnapshotFailed(int code, String msg) {
        if (mWebView != null) {
            // code fills %s and msg goes between double quotes, so code 1 with the message msg
            // becomes onWebViewCaptureSaveToAlbum(1, "msg").
            mWebView.injectScript(String.format("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(%s, \"%s\")", code, msg));
        }
    }

    private void snapshot(int x, int y, int width, int height) {
        if (mWebView == null) {
            return;
        }
        mWebView.requestCameraUpload(x, y, width, height, MAX_IMG_SIZE, genSnapshotCallback());
    }
}
