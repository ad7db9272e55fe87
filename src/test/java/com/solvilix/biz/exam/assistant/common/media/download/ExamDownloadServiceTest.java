/*
 * Tests the audio download service with a real loopback HTTP server serving a zip built in memory.
 * The zip holds two entries under audio/, each containing its own file name. start is given a URL
 * that has no handler, followed by the working one. The service intent it sends is captured, the
 * service is created from it, and onHandleIntent runs on the test thread, so the files can be
 * checked as soon as it returns.
 */
package com.solvilix.biz.exam.assistant.common.media.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exam detail's start of the audio download: the book's zip comes from the first of its URLs
 * that answers and is unpacked into the book's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamDownloadServiceTest {

    @Test
    public void theBookAudioZipIsFetchedFromTheFirstWorkingUrlAndUnpacked() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory, so the bytes are complete before
        // they are served.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : Arrays.asList("part1.mp3", "section1.mp3")) {
                zip.putNextEntry(new ZipEntry("audio/" + name));
                // Each entry's content is its own name, so reading a file back shows which entry
                // landed where.
                zip.write(name.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /book.zip has a handler. The JDK server answers 404 for /missing.zip, which forces
        // the service onto the second URL.
        server.createContext("/book.zip", exchange -> {
            exchange.sendResponseHeaders(200, bytes.size());
            exchange.getResponseBody().write(bytes.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            Application app = RuntimeEnvironment.getApplication();
            ExamDownloadService.start(app, "b7", Arrays.asList(host + "/missing.zip", host + "/book.zip"), "b7.zip");
            // start only sends an intent, which Robolectric records instead of running the
            // service.
            Intent intent = shadowOf(app).getNextStartedService();

            ExamDownloadService service = Robolectric.buildService(ExamDownloadService.class, intent).create().get();
            // Calling the handler directly does the whole download and unpack synchronously.
            service.onHandleIntent(intent);

            File dir = AudioFileManager.getBookDir("b7");
            // The entries sat under audio/ in the zip, yet they are expected directly in the
            // book's folder.
            assertEquals("section1.mp3", new String(Files.readAllBytes(new File(dir, "section1.mp3").toPath()), StandardCharsets.UTF_8));
            assertTrue(new File(dir, "part1.mp3").exists());
            // The downloaded archive is kept in the folder under the given name.
            assertTrue(new File(dir, "b7.zip").exists());
        } finally {
            server.stop(0);
        }
    }
}
