/*
 * Copies an InputStream into a uniquely named temporary file in the target directory. After each
 * chunk it reports progress and polls for cancellation. At end of input it renames the temporary
 * file to the final name. It returns the final file on success and null on cancellation, any
 * exception or a failed rename. The finally block deletes the temporary path and closes both
 * streams.
 */
package download.util;

import com.tencent.mars.xlog.Log;


import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.apache.commons.lang3.exception.ExceptionUtils;

import rx.functions.Action1;
import rx.functions.Func0;

public class StreamSaver {

    /**
     * Close errors are dropped so cleanup of the other stream and the temp file still runs.
     */
    private static void closeSinkQuietly(Sink sink) {
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException e) {
            }
        }
    }

    private static void closeSourceQuietly(Source source) {
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
            }
        }
    }

    private static void logInfo(String msg) {
        Log.i("BayDownloader", msg);
    }

    public static File saveStream(String dir, String name, InputStream stream, Action1<Long> progress, Func0<Boolean> cancel) {
        File destinationFile = new File(dir, name);
        // A unique temp name keeps concurrent saves into the same directory from writing to one
        // file.
        String tempName = TempFiles.createTempName();

        File tempStream = new File(dir, tempName);
        logInfo("saveFileSteam path: " + destinationFile.getAbsolutePath() + " " + tempStream.getAbsolutePath());

        BufferedSource source = null;
        BufferedSink routine = null;
        try {
            source = Okio.buffer(Okio.source(stream));
            final Sink sink = Okio.sink(tempStream);
            routine = Okio.buffer(sink);
            long total = 0;
            for (; ; ) {
                try {
                    // throws EOFException once the source is exhausted
                    routine.write(source, 8192L);
                    // Counts whole 8192-byte steps, so after three full chunks progress gets
                    // 24576; the final short chunk ends in EOFException and is not added.
                    total += 8192L;
                    if (progress != null) {
                        progress.call(total);
                    }
                    if (cancel != null && cancel.call()) {
                        // Thrown to leave the loop; the outer catch logs it and the method returns
                        // null.
                        throw new RuntimeException("Canceled");
                    }

                } catch (EOFException eof) {
                    if (!TempFiles.renameFile(tempStream, destinationFile)) {
                        logInfo("saveFileStream: rename failed " + destinationFile.getAbsolutePath());
                        return null;
                    }
                    return destinationFile;
                }
            }
        } catch (Exception e) {
            logInfo("saveFileStream: " + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
        } finally {
            // After a successful rename nothing remains at the temp path; after a failure this
            // removes the partial data.
            tempStream.delete();
            closeSinkQuietly(routine);
            closeSourceQuietly(source);
        }

        return null;
    }
}
