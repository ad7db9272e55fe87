/*
 * Opens a web page screen with DefaultWebViewListener and feeds native-scheme URLs straight into
 * its WebViewClient's shouldOverrideUrlLoading, the entry a page's link would take. A true return
 * means a handler consumed the call. Each test then checks what is visible: a dialog, a toast, a
 * started intent or the JavaScript last evaluated in the WebView. Only the SMS test uses the
 * Screens stub server, which it starts itself and which is stopped once after the class.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.checkin.webview.CheckinWebViewHelper;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webview.api.BrowserView;

/**
 * The web listeners the app's start adds to every page (the account's, the check-in's, the sharing
 * module's and the listening's): a page asks for an SMS code, for the one-step phone binding, hears
 * a check-in diary update, shares a text through the system's chooser, and links to the app's
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalWebListenersTest {

    private SolvilixWebPageActivity page;
    private WebView webView;

    /**
     * Every test opens the same page, so the results differ only by the native call that is fed
     * in.
     */
    private void open() {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://web.solvilix.com/bayaccount/bind-phone")
                .listener(DefaultWebViewListener.class).build();
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
    }

    /**
     * Calls the client directly without loading anything, so the result is whatever the registered
     * handlers return for the URL.
     */
    private boolean call(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test in the class; the server is started only in the SMS test.
        Screens.stopServer();
    }

    @Test
    public void thePagesSmsCallSendsTheCode() throws Exception {
        // Started before the page opens, so the SMS request has somewhere to go.
        Screens.startServer();
        open();

        assertTrue(call("solvilix.native.app://bayuser/sms/send?phone_number=13800000000&sms_type=2"));
        // The progress dialog shows during the call itself, so it is already the latest dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Up to 800 rounds of idling and then sleeping 25 ms, about 20 seconds, ending as soon as
        // the dialog is dismissed.
        for (int i = 0; i < 800 && progress.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The server took the request: the progress is gone and no error was shown.
        assertFalse(progress.isShowing());
        // No toast was shown at all, so there was no error message either.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anSmsCallWhoseTypeIsNoNumberLeavesThePageAsItIs() {
        open();

        // An sms_type that is not a number is still consumed, and the page stays open.
        assertTrue(call("solvilix.native.app://bayuser/sms/send?phone_number=13800000000&sms_type=bind"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void oneStepBindingTellsThePageItIsUnavailable() {
        open();

        assertTrue(call("solvilix.native.app://one_step_login/bind_phone_no"));
        // The handler answers through JavaScript, not a toast, with status 3 and a message that
        // one-step binding is unavailable.
        assertEquals("window.nativeBridge.onBindPhoneNo(3, \"一键绑定不可用\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void thePagesShareCallOpensTheChooser() {
        open();

        // The text and the decoded url are joined with nothing between them, and the result
        // becomes EXTRA_TEXT of the send intent wrapped in the chooser.
        assertTrue(call("solvilix.native.app://share/universal/text?text=我的学习心得&url=https%3A%2F%2Fweb.app.example%2Fs"));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我的学习心得https://web.app.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aShareOfOnlyALinkSendsTheLinkAlone() {
        open();

        assertTrue(call("solvilix.native.app://share/universal/text?url=https%3A%2F%2Fweb.app.example%2Fs"));
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With no text parameter, EXTRA_TEXT is the decoded url with no prefix.
        assertEquals("https://web.app.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aListeningLinkWithoutItsIdsOpensNothing() {
        open();

        // the daily dictation without its id, a topic without its topic_id
        assertTrue(call("solvilix.native.app://listen/daily/dictation"));
        assertTrue(call("solvilix.native.app://listen/question/list?name=旅行"));
        // Both calls are consumed, yet neither starts an activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCheckinDiaryUpdateReachesThePage() {
        open();
        CheckinLogUpdateResult result = new CheckinLogUpdateResult();
        result.note = "今天听完了";

        // The update is handed in directly, not through a URL; the helper passes the result to the
        // page as JSON by evaluating JavaScript.
        CheckinWebViewHelper.onDiaryUpdated(page, result);

        // Only the end of the script is checked, so whatever the call is prefixed with is left
        // open; the message prints the whole script when the check fails.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(),
                shadowOf(webView).getLastEvaluatedJavascript().endsWith("onCheckinLogUpdated({\"note\":\"今天听完了\"})"));
    }
}
