/*
 * Opens the web page with the default listener, follows its capture link and checks the intent it
 * starts for the snapshot screen. The success test hands back a result made in the test; the
 * failure test runs the snapshot screen itself, waits for it to finish, and passes its real result
 * code and intent back to the page. Either way the outcome reaches the page as a call to the SAVED
 * function with a status number and a message.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.bay.biz.sharing.snapshot.WebViewSnapshotActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.api.BrowserView;

/**
 * The page snapshot: a page asks to capture another address and save it to the album; the
 * snapshot screen loads that address and hands back the image, which the page's listener saves.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSnapshotTest {

    /**
     * Prefix of the script the page receives; the tests check what follows it, 0 with an empty
     * message on success and 1 with a failure message otherwise.
     */
    private static final String SAVED = "window.nativeBridge.onWebViewCaptureSaveToAlbum(";

    private SolvilixWebPageActivity page;
    private WebView webView;

    private void open() {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://sa.learning.example/t/44a")
                .listener(DefaultWebViewListener.class).build();
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
    }

    private boolean call(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void thePagesCaptureIsSavedToTheAlbum() throws Exception {
        // Write permission is granted up front so saving the image can go ahead in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();

        // The url parameter is percent-encoded and arrives decoded in INTENT_SNAPSHOT_URL; width
        // 360 arrives as INTENT_WEBVIEW_WIDTH.
        assertTrue(call("solvilix.native.app://webview/capture_url/save_to_album?url=https%3A%2F%2Fsa.learning.example%2Fcard&width=360&height=640"));
        Intent snapshot = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WebViewSnapshotActivity.class.getName(), snapshot.getComponent().getClassName());
        assertEquals("https://sa.learning.example/card", snapshot.getStringExtra("INTENT_SNAPSHOT_URL"));
        assertEquals(360, snapshot.getIntExtra("INTENT_WEBVIEW_WIDTH", 0));

        // the snapshot screen hands back its image
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // RESULT_SUCCESS with a file path extra lets the listener save that file and report 0 with
        // an empty message.
        shadowOf(page).receiveResult(snapshot, WebViewSnapshotActivity.RESULT_SUCCESS,
                new Intent().putExtra(WebViewSnapshotActivity.RESULT_INTENT_SUCCESS_FILE_PATH, shot.getPath()));

        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(),
                shadowOf(webView).getLastEvaluatedJavascript().endsWith(SAVED + "0, \"\")"));
    }

    @Test
    public void aPageWithNoHeightGivesNoImageAndThePageHearsTheFailure() throws Exception {
        open();
        // No width or height is given; the return value is not checked because only the started
        // intent matters here.
        call("solvilix.native.app://webview/capture_url/save_to_album?url=https%3A%2F%2Fsa.learning.example%2Fcard");
        Intent snapshot = shadowOf(page).getNextStartedActivityForResult().intent;

        // The snapshot screen is built from the very intent the page started, so it sees the same
        // extras.
        WebViewSnapshotActivity screen = Robolectric.buildActivity(WebViewSnapshotActivity.class, snapshot).setup().get();
        // The screen's WebView is found by walking the decor view rather than by an id.
        WebView raw = findWebView(screen.getWindow().getDecorView());
        assertEquals("https://sa.learning.example/card", shadowOf(raw).getLastLoadedUrl());
        // the page says it has rendered; it has no height here, so nothing is drawn
        shadowOf(raw).getWebViewClient().shouldOverrideUrlLoading(raw, "solvilix.native.app://webview/render-finished");
        // the screen waits half a second on a background scheduler before it draws
        for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
            // At most 1000 rounds of 20 ms, about 20 seconds, before the finishing check fails.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(WebViewSnapshotActivity.RESULT_FAILED, shadowOf(screen).getResultCode());

        // Passes the screen's own result code and intent to the page just as the system would on
        // return.
        shadowOf(page).receiveResult(snapshot, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith(SAVED + "1, \"保存失败\")"));
    }

    @Test
    public void aCaptureWithoutAnAddressOpensNothing() {
        open();

        // A link without an address still returns true, but no snapshot screen is started.
        assertTrue(call("solvilix.native.app://webview/capture_url/save_to_album?width=360"));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    /**
     * Depth-first search returning the first WebView in child order, or null if there is none; a
     * null here would fail at shadowOf.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
