package com.solvilix.biz.common.downloader;

/**
 * A listener that only wants to know when the whole batch is there.
 */
public abstract class DownloadSuccessCallback implements DownloadListener {

    @Override
    public void onDownloadStart(DownloadItem item, String path) {
    }

    @Override
    public void onDownloadSuccess(DownloadItem item) {
    }

    @Override
    public void onDownloadFinish() {
        onComplete();
    }

    public abstract void onComplete();
}
