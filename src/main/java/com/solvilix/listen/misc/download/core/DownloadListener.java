/*
 * Callbacks a client implements to follow downloads. CallbackDispatcher invokes every one of them
 * on the Android main thread.
 */
package com.solvilix.listen.misc.download.core;

public interface DownloadListener {

    void onStart(DownloadTask task);

    void onSuccess(DownloadTask task);

    void onCancelled(DownloadTask task);

    void onSkipped(DownloadTask task);

    void onFailed(DownloadTask task, Throwable e);

    void onUrlError(DownloadTask task, String url, Throwable e);

    void onTryUrl(DownloadTask task, String url);

    void onProgress(DownloadTask task, long length);

    void onChecked(DownloadTask task, Boolean status, long length, String lastModified);

    void onQueueEmpty();
}
