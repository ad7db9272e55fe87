/*
 * Checks the web stack as the application's start leaves it. The first test makes no init call of
 * its own: a page opened with DefaultWebViewListener gets a BaySysWebView, loads its url, and
 * routes a listen link to ParagraphListActivity. The second test sets the X5 switches through
 * their static setters and re-runs ListenWebService.initX5. It reads the delegate of the
 * BayWebViewService singleton to see which kernel is in force, and pages opened afterwards in the
 * same process use that delegate.
 */
package com.solvilix.listen.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.webview.sys.BaySysWebView;
import com.solvilix.lib.webview.x5.X5WebKernel;
import com.solvilix.listen.learning.paragraph.v2.ParagraphListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.webview.BayWebViewService;
import webview.api.BrowserView;
import x5.X5LocalSwitch;
import x5.X5RemoteSwitch;

/**
 * The web layer the app's start sets up: pages load in the view of the kernel it chose (the
 * system's, as X5's local switch is off from Android 8 on), and the listen routes registered for
 * every page answer its native calls; X5 takes over only with both switches on.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenWebServiceTest {

    /**
     * Every page here uses DefaultWebViewListener, so the listen route checked below comes from
     * what the app registered for all pages, not from a page-specific listener.
     */
    private SolvilixWebPageActivity open(String url) {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication()).url(url)
                .listener(DefaultWebViewListener.class).build();
        return Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
    }

    @Test
    public void pagesLoadInTheStartedKernelsViewAndItsListenersAnswer() {
        SolvilixWebPageActivity page = open("https://web.solvilix.com/listen/");
        View raw = ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();

        // The class of the raw view shows which kernel built it. At this point the system kernel's
        // BaySysWebView is expected.
        assertTrue(raw instanceof BaySysWebView);
        assertEquals("https://web.solvilix.com/listen/", shadowOf((WebView) raw).getLastLoadedUrl());
        assertTrue(shadowOf((WebView) raw).getWebViewClient()
                .shouldOverrideUrlLoading((WebView) raw, "solvilix.native.app://listen/paragraph/list"));
        assertEquals(ParagraphListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void x5TakesOverOnlyWithBothSwitchesOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Remote off and local on: isX5Ready must be false and initX5 must leave the delegate as
        // it was, so one switch alone is not enough.
        X5RemoteSwitch.setX5RemoteEnabled(app, false);
        X5LocalSwitch.setX5LocalEnabled(app, true);
        assertFalse(ListenWebService.isX5Ready(app));
        ListenWebService.initX5(app);
        assertFalse(BayWebViewService.getInstance().getDelegate() instanceof X5WebKernel);

        // With the remote switch on as well, the same initX5 call replaces the delegate with
        // X5WebKernel.
        X5RemoteSwitch.setX5RemoteEnabled(app, true);
        ListenWebService.initX5(app);
        assertTrue(BayWebViewService.getInstance().getDelegate() instanceof X5WebKernel);
        View raw = ((BrowserView) open("https://web.solvilix.com/").findViewById(R.id.web_view)).getRawWebView();
        // The raw view built now is a class nested in the Tencent X5 WebView, which shows that
        // pages opened after the switch use the X5 kernel.
        assertSame(com.tencent.smtt.sdk.WebView.class, raw.getClass().getEnclosingClass());
    }
}
