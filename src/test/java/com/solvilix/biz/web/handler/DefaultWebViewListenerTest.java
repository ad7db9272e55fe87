package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import webview.api.BrowserView;

/**
 * A web page opened with DefaultWebViewListener: its native calls pass the URL router and reach
 * the handler registered for them; a native call no handler knows is consumed with a hint; an
 * image to save without data, or a menu without titles, leaves the page working.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultWebViewListenerTest {

    @Before
    public void setUp() {
        // The one piece of the app's start that web pages read: the application context.
        AppContextProvider.init(RuntimeEnvironment.getApplication());
    }

    private SolvilixWebPageActivity activity;
    private WebView webView;

    private void open() {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://web.solvilix.com/grammy/app/study-plans/")
                .listener(DefaultWebViewListener.class)
                .build();
        activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        webView = (WebView) ((BrowserView) activity.findViewById(R.id.web_view)).getRawWebView();
    }

    private boolean call(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void nativeCallsReachTheRegisteredHandlers() {
        open();

        assertTrue(call("solvilix.native.app://unknown/call"));
        assertEquals("无法处理该操作，请更新APP到最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // QuitListener, one of the handlers DefaultWebViewListener registers, closes the page.
        assertTrue(call("solvilix.native.app://webview/quit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDeviceInfoGoesOnlyToTheAppsOwnPages() {
        open();

        // the page has gone on to an outside site
        webView.loadUrl("https://web.app.example/");
        assertTrue(call("solvilix.native.app://device/info"));
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        webView.loadUrl("https://web.solvilix.com/grammy/app/study-plans/");
        assertTrue(call("solvilix.native.app://device/info"));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.nativeBridge.getDeviceInfo('{"));
    }

    @Test
    public void aRecorderStartWithUnreadableOptionsAsksForTheMicrophone() {
        open();

        assertTrue(call("solvilix.native.app://hivoice/start?recorder=%7Bsample&oss=%7B%7D&hivoice=%7B%7D"));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("onGrandPermissionFailed()"));
    }

    @Test
    public void anImageToSaveWithoutDataTellsThePageItFailed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();

        assertTrue(call("solvilix.native.app://image/save_to_album?url=data%3Aimage%2Fpng%3Bbase64%2C"));
        assertEquals("window.imageSaveToAlbum(1,\"图片数据读取失败\")", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aMenuCallWithoutTitlesLeavesThePageAsItIs() {
        open();

        assertTrue(call("solvilix.native.app://menuitems/set?style=light"));
        assertFalse(activity.isFinishing());
    }
}
