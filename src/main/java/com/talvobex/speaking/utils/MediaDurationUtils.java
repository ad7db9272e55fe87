/*
 * Reads a media file's duration in milliseconds with MediaMetadataRetriever. It returns 0 when any
 * step fails and always releases the retriever.
 */
package com.talvobex.speaking.utils;

import android.media.MediaMetadataRetriever;

public class MediaDurationUtils {
    public static long getDuration(String dataSource) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(dataSource);
            // A missing duration makes parseLong throw, and the catch turns that into 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Throwable e) {
            return 0;
        } finally {
            releaseRetriever(retriever);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever == null) {
            return;
        }
        try {
            // Errors thrown by release are discarded, so they cannot replace a result that is
            // already being returned.
            retriever.release();
        } catch (Throwable ignore) {
        }
    }

}
