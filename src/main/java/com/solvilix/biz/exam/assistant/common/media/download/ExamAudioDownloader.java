/*
 * Tries each URL in order until one gives a successful body. The body is written to a ".part"
 * file, unpacked into the book's folder and then renamed to the zip key. A zip file under that key
 * therefore marks a finished download and makes later calls return at once. A failed response
 * moves on to the next URL; an IOException deletes the partial file first. The call blocks on the
 * network and must run off the main thread.
 */
package com.solvilix.biz.exam.assistant.common.media.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a book's zipped audio (saved in the book's folder under its key) from the first of its
 * URLs that answers, then unpacks it there, each audio file under its own name. A zip already
 * fetched is not fetched again.
 */
class ExamAudioDownloader {

    private final String bookId;
    private final List<String> zipAudioUrls;
    private final String zipKey;

    ExamAudioDownloader(Context context, String bookId, List<String> zipAudioUrls, String zipKey) {
        this.bookId = bookId;
        this.zipAudioUrls = zipAudioUrls;
        this.zipKey = zipKey;
    }

    void download() {
        File bookDir = AudioFileManager.getBookDir(bookId);
        File zip = new File(bookDir, zipKey);
        // Present only after a successful unpack, because the rename happens last.
        if (zip.exists()) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        for (String url : zipAudioUrls) {
            // Same name for each URL, so a new attempt overwrites the previous partial file.
            File part = new File(bookDir, zipKey + ".part");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status or a missing body skips to the next URL, leaving any earlier
                // partial file in place.
                if (!response.isSuccessful() || response.body() == null) {
                    continue;
                }
                copy(response.body().byteStream(), part);
                unzip(part, bookDir);
                // Renamed only after unzip succeeds; if unzip throws, the catch deletes the
                // partial file and no zip marker appears.
                part.renameTo(zip);
                return;
            } catch (IOException e) {
                Log.w("ExamService", "audio zip " + url + " failed", e);
                part.delete();
            }
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Entry folders are dropped and only the last name segment is kept, so
                // "audio/p1.mp3" becomes "p1.mp3" in the book folder, and same-named entries
                // overwrite each other.
                File out = new File(dir, new File(entry.getName()).getName());
                if (!entry.isDirectory()) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Reads until read returns -1 (end of stream); each chunk of up to 8192 bytes is
            // written as read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
