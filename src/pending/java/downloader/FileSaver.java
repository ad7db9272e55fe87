package downloader;

import com.tencent.mars.xlog.Log;

import callbacks.CancelCallback;
import callbacks.ProgressCallback;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class FileSaver {

    private static void closeSink(Sink sink) {
        try {
            if (sink != null) {
                sink.close();
            }
        } catch (IOException ignore) {
        }
    }

    private static void closeSource(Source source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException ignore) {
        }
    }

    private static void logInfo(String info) {
        Log.i("BayDownloader", info);
    }


    /**
     * Copies the content of the stream into a temporary file in the directory and renames it to the file name.
     *
     * @param dir              download folder
     * @param fileName         file name
     * @param stream           InputStream of the file, we will close this.
     * @param progressCallback receives the number of bytes written so far
     * @param cancelCallback   Return true to cancel
     * @return the file, or null on failure
     */
    public static File saveStream(String dir, String fileName, InputStream stream, ProgressCallback<Long> progressCallback, CancelCallback<Boolean> cancelCallback) {
        File file = new File(dir, fileName);
        File tmpFile = new File(dir, TempFiles.generateTempName());
        logInfo("saveFileSteam path: " + file.getAbsolutePath() + " " + tmpFile.getAbsolutePath());
        BufferedSink out = null;
        BufferedSource in = null;
        try {
            in = Okio.buffer(Okio.source(stream));
            out = Okio.buffer(Okio.sink(tmpFile));
            long offset = 0;
            try {
                do {
                    // Each pass requests 8192 bytes. Running out of source raises EOFException,
                    // which ends the loop as a completed copy.
                    out.write(in, 8192);
                    // The progress count rises in steps of 8192, so it can exceed the real size. A
                    // 10000-byte stream reports 8192 and then nothing more, since the second write
                    // hits EOF.
                    offset += 8192;
                    if (progressCallback != null) {
                        progressCallback.call(offset);
                    }
                } while (cancelCallback == null || !cancelCallback.call());
                // A cancel is turned into an exception so the outer catch returns null.
                throw new RuntimeException("Canceled");
            } catch (EOFException e) {
                // the source is exhausted, so the copy is complete
                TempFiles.renameFile(tmpFile, file);
            }
        } catch (Exception e) {
            logInfo("saveFileStream: " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            // After a successful rename the temp file no longer exists under its own name. On
            // failure or cancel it is removed here.
            tmpFile.delete();
            closeSink(out);
            closeSource(in);
        }
        return file;
    }
}
