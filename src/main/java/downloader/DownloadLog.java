/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package downloader;

import android.util.Log;

public class DownloadLog {

    private static final String TAG = "BayDownloader";

    public static void logDebug(String info) {
        Log.d(TAG, info);
    }
}
