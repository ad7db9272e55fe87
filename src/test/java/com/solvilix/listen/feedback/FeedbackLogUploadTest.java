package com.solvilix.listen.feedback;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.listen.Screens;
import com.solvilix.tools.logger.common.model.LogMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logging.Logger;
import sr.CacheStore;
import webview.api.BrowserView;

/**
 * The feedback log: the feedback page gets the log's upload token and uploads the app's log
 * files (what the app logged, the trace log's unsent part) packed by the registered MediaService;
 * the page's log-key link does the same through the global feedback listener and hands the page
 * the key.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackLogUploadTest {

    private static final String UPLOAD = "server: PUT /media/feedback-log/l1.zip body: ";

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theFeedbackPageUploadsThePackedLog() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        CacheStore.save(app, Collections.singletonList(
                new LogMessage("listen", Collections.<String, Object>singletonMap("page", "feedback"))));

        String seen = serverLines(() -> Robolectric.buildActivity(SolvilixWebPageActivity.class,
                FeedbackIntents.createFeedbackIntent(app)).setup().get());
        int upload = seen.indexOf(UPLOAD);
        assertTrue(seen, upload >= 0 && seen.indexOf("trace_log_cache.json", upload) > upload);
        // the app's log file goes with it, holding what the app logged, as its answer to the token
        assertTrue(seen, seen.indexOf(Logger.LOG_FILE, upload) > upload);
        try (ZipFile zip = new ZipFile(new File(StorageUtils.getStorageDir(8, "feedback"), "log_temp.zip"))) {
            String log = new String(zip.getInputStream(zip.getEntry(Logger.LOG_FILE)).readAllBytes(), UTF_8);
            assertTrue(log, log.contains("I/SBClient: 200,GET,/api/v2/media/token/"));
        }
    }

    @Test
    public void thePagesLogKeyLinkHandsTheKeyAndUploads() throws Exception {
        Screens.startServer();
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .url("https://web.app.example/reading/feedback").build()).setup().get();
        WebView webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();

        String seen = serverLines(() -> shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "solvilix.native.app://feedback/log_media_key"));
        assertTrue(seen, seen.contains(UPLOAD));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript()
                .contains("window.onAppGetMediaKey('feedback-log/l1.zip')"));
    }

    /** The server's lines printed from the action on until the log's upload shows (up to 20 s). */
    private static String serverLines(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            action.call();
            Screens.waitFor(() -> seen.toString().contains(UPLOAD));
        } catch (AssertionError e) {
            // the assertion below shows what the server saw
        } finally {
            System.setOut(out);
        }
        return seen.toString();
    }
}
