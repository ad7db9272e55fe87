package com.solvilix.biz.common.downloader;

/**
 * Progress of a download batch, called on the download thread.
 */
public interface DownloadListener {

    /** an item that is not there yet starts downloading to path */
    void onDownloadStart(DownloadItem item, String path);

    void onDownloadSuccess(DownloadItem item);

    /** every item of the batch is there */
    void onDownloadFinish();
}
