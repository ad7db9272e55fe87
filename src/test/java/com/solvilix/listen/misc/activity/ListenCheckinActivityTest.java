/*
 * Checks the check-in screen by building it against a StubServer that share starts on each call,
 * with the data folder deciding the server's answer. One test uses the shared server-data folder,
 * and the other a temporary folder that holds only a 500 status for the share POST. share returns
 * the latest toast text, and each test asserts its wording.
 */
package com.solvilix.listen.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import webview.api.BrowserView;

/**
 * The listening check-in page (nothing in the app opens it; opened directly): it loads the check-in
 * web page with the "handler" share bridge, and a finished share is reported to uc/checkin/share;
 * a refused report says the share failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenCheckinActivityTest {

    /**
     * A fresh folder for each test, which the rule deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsTheCheckinPageAndReportsAShare() throws Exception {
        assertEquals("分享成功", share(new File("src/test/resources/server-data")));
    }

    @Test
    public void aRefusedReportSaysTheShareFailed() throws Exception {
        // Writes 500 into POST/uc/checkin/share.status inside an otherwise empty folder, which is
        // the folder the stub server is given below.
        File status = new File(folder.getRoot(), "POST/uc/checkin/share.status");
        status.getParentFile().mkdirs();
        Files.write(status.toPath(), "500".getBytes(StandardCharsets.UTF_8));
        assertTrue(share(folder.getRoot()).startsWith("分享失败："));
    }

    private static String share(File data) throws Exception {
        StubServer server = new StubServer(data);
        Application app = RuntimeEnvironment.getApplication();
        // Both settings are written to the application before the page is built, so the page's V3
        // base URL is the address that start returned.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.start());
        try {
            ListenCheckinActivity page = Robolectric.buildActivity(ListenCheckinActivity.class,
                    new Intent(app, ListenCheckinActivity.class)).setup().get();
            // The BrowserView wraps a WebView, whose shadow records the last URL loaded and the
            // JavaScript interfaces added; the two asserts read those.
            WebView raw = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
            assertTrue(shadowOf(raw).getLastLoadedUrl().contains("/grammy/checkin/listen-checkin"));
            assertNotNull(shadowOf(raw).getJavascriptInterface("handler"));

            // Called directly rather than from the page's script, with WECHAT as the channel.
            page.submitCheckinShare("WECHAT");
            // Polls up to 1000 rounds of 20 ms until a toast appears; if none does, toString below
            // throws NullPointerException and the test fails.
            for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return ShadowToast.getTextOfLatestToast().toString();
        } finally {
            server.stop();
        }
    }
}
