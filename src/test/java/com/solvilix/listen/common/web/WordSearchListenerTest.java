/*
 * Opens a web page with DefaultWebViewListener against the shared Screens server. It sends two
 * search links to the page's WebViewClient, one with an empty word and one with a word, and reads
 * the page's on-screen texts after each. The server is started inside the test and stopped once
 * after the class.
 */
package com.solvilix.listen.common.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.api.BrowserView;

/**
 * Word look-up from a web page of the app: a word the page hands over opens the word panel with
 * its pronunciation and definitions from the server, and adds it to the user's words; a hand-over
 * without a word opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchListenerTest {

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aWordTappedInAPageOpensTheWordPanel() throws Exception {
        Screens.startServer();
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://feedback.learning.example/feedback/center")
                .listener(DefaultWebViewListener.class).build();
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        WebView raw = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
        WebViewClient client = shadowOf(raw).getWebViewClient();

        // An empty word is still claimed by the client. Idling the main looper lets any posted
        // work run before the check that no word text appeared.
        assertTrue(client.shouldOverrideUrlLoading(raw, "solvilix.native.app://listen/search?word="));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(Screens.texts(page).contains("hope"));

        assertTrue(client.shouldOverrideUrlLoading(raw, "solvilix.native.app://listen/search?word=hope"));
        // The pronunciation shows only once the server's answer arrives, so waitFor polls for it
        // before the word itself is checked.
        Screens.waitFor(page, "/hoʊp/");
        assertTrue(Screens.texts(page).contains("hope"));
        // Tapping the panel's add button sends the word to the server. The confirmation text is
        // awaited because it appears only after that call.
        Screens.tap(page, "加入生词本");
        Screens.waitFor(page, "已加入生词本");
    }
}
