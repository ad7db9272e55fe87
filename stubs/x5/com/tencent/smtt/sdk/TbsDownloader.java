/* Stand-in for the Tencent X5 (TBS) browser kernel's TbsDownloader: the members this app calls;
   there is no kernel to download here, so nothing is ever needed or fetched. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {

    public interface TbsDownloaderCallback {
        void onNeedDownloadFinish(boolean needDownload, int version);
    }

    /** Answers false at once; the check never completes, so the callback is not called. */
    public static boolean needDownload(Context context, boolean isQuery, boolean forDecoupleCore,
                                       TbsDownloaderCallback callback) {
        return false;
    }

    public static void startDownload(Context context, boolean isDownloadForeground) {
    }
}
