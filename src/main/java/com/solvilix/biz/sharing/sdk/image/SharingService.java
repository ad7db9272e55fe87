/*
 * Downloads a URL to a file in the app's cache directory on an IO thread. It then delivers the
 * file, or a failure with no detail, to a callback on the main thread. download first reports
 * onStart, then cancels any earlier download through release, then subscribes. The callback field
 * is read only when a result arrives, so the callback that is set at that moment is the one
 * notified.
 */
package com.solvilix.biz.sharing.sdk.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 下载要分享的图片到缓存目录, 通过回调交给分享者
 */
public class SharingService {

    public interface SharingCallback {
        void onStart();

        void onSuccess(File file);

        void onFailure();
    }

    private final Context context;
    private SharingCallback callback;
    private Subscription subscription;

    public SharingService(Context context) {
        // Keeps the application context, so this object does not hold on to the activity that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    public void setCallback(SharingCallback callback) {
        this.callback = callback;
    }

    public void download(final String url) {
        if (callback != null) {
            callback.onStart();
        }
        // Once the previous download is unsubscribed, its result or error is never delivered; only
        // the newest download reports.
        release();
        subscription = Observable.fromCallable(() -> fetch(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    private File fetch(String url) throws Exception {
        // The file name comes from the URL's hash, so downloading the same URL again writes over
        // the same cache file.
        File file = new File(context.getCacheDir(), "share_" + Integer.toHexString(url.hashCode()));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any exception here reaches the error action and becomes onFailure. This includes an HTTP
        // error status that makes getInputStream throw.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
