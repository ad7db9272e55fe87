/*
 * Downloads run synchronously inside an RxJava map step, one item after another, on whatever
 * scheduler the caller subscribes on. fetch writes each file to a .part sibling and renames it
 * into place, so the final path is never written to directly. A failure ends in a
 * RuntimeException, which the map turns into the stream's error.
 */
package com.solvilix.biz.common.downloader;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches a batch of files: an item already on disk is kept, the others come from the first of
 * their URLs that answers, each URL tried up to retry times. The batch fails when an item can't
 * be had from any URL; it emits the items once all are there.
 */
public class DownloadManager {

    /**
     * One OkHttp client for every call, so connections and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Observable<List<DownloadItem>> download(DownloadItem item, @Nullable DownloadListener listener,
                                                          String tag, int retry) {
        // Wraps the single item in a one-element batch.
        return download(Observable.just(Collections.singletonList(item)), listener, tag, retry);
    }

    public static Observable<List<DownloadItem>> download(Observable<List<DownloadItem>> items,
                                                          @Nullable final DownloadListener listener,
                                                          String tag, final int retry) {
        return items.map(new Func1<List<DownloadItem>, List<DownloadItem>>() {
            @Override
            public List<DownloadItem> call(List<DownloadItem> batch) {
                for (DownloadItem item : batch) {
                    // A retry of 0 or less still gives one attempt per URL; an exception stops the
                    // loop, so later items are not fetched and onDownloadFinish is not called.
                    fetch(item, listener, Math.max(1, retry));
                }
                if (listener != null) {
                    listener.onDownloadFinish();
                }
                return batch;
            }
        });
    }

    private static void fetch(DownloadItem item, DownloadListener listener, int retry) {
        File file = new File(item.path);
        // An existing file counts as done, with no start or success callback; only its existence
        // is checked.
        if (file.exists()) {
            return;
        }
        if (listener != null) {
            listener.onDownloadStart(item, item.path);
        }
        File part = new File(item.path + ".part");
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (item.urls != null) {
            for (String url : item.urls) {
                // With retry 3 and URLs [u1, u2]: a 404 from u1 moves to u2 at once, and two IO
                // errors on u2 followed by a good copy make four requests in all.
                for (int i = 0; i < retry; i++) {
                    try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                        // A bad status or a missing body is not retried; break moves to the next
                        // URL.
                        if (!response.isSuccessful() || response.body() == null) {
                            break;
                        }
                        copy(response.body().byteStream(), part);
                        // If the rename fails, the same URL is tried again within its remaining
                        // attempts.
                        if (part.renameTo(file)) {
                            if (listener != null) {
                                listener.onDownloadSuccess(item);
                            }
                            return;
                        }
                    } catch (IOException e) {
                        // The partial .part file is removed before the next attempt.
                        part.delete();
                    }
                }
            }
        }
        // Reached when urls is null or empty, or every attempt has failed.
        throw new RuntimeException("download failed: " + item.path);
    }

    private static void copy(InputStream in, File file) throws IOException {
        // FileOutputStream truncates any older .part; read returns -1 at the end of the stream,
        // which ends the loop.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
