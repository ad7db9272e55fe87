package com.solvilix.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.web.handler.BackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import webview.api.BrowserView;

/**
 * A link built with WebIntentBuilder opens the web page screen, which loads it; the page's native
 * calls reach the listener the builder named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebIntentBuilderTest {

    @Test
    public void linkOpensWebPageAndNativeCallsReachTheListener() {
        String url = "https://web.solvilix.com/bayaccount/settings/profiles";
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url(url)
                .listener(BackListener.class)
                .build();
        assertEquals(SolvilixWebPageActivity.class.getName(), intent.getComponent().getClassName());

        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent)
                .setup().get();
        BrowserView browser = activity.findViewById(R.id.web_view);
        WebView webView = (WebView) browser.getRawWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The page asks to go back with nothing to go back to: BackListener closes the page.
        boolean handled = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "solvilix.native.app://webview/back");
        assertTrue(handled);
        assertTrue(activity.isFinishing());
    }
}
