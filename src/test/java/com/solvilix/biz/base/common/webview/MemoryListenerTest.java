/*
 * Tests a memory plan web page that has MemoryListener installed, with Screens' server serving the
 * direction data. Each test opens the page, then hands addresses straight to the page's
 * WebViewClient the way a link tap would. The first test checks that the dialog opens, that back
 * closes it and that only a second back finishes the page. The second test checks the failure
 * state for a point the server does not know.
 */
package com.solvilix.biz.base.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.api.BrowserView;

/**
 * A memory plan page with MemoryListener (nothing built registers it): the page's link to a
 * knowledge point's memory direction opens MemoryDialog, which loads the direction from the
 * server (GET memory/knowledge_points/{id}/direction?plan_id=); back closes the dialog first.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryListenerTest {

    /**
     * Base of the direction link; each test adds the plan and point ids as a query.
     */
    private static final String DIRECTION =
            "https://web.studyapp.example/memory/politics/learning/big-bay-direction";

    private SolvilixWebPageActivity page;
    private WebView webView;

    @Before
    public void open() throws Exception {
        // The server is started before each page opens and stopped once after all tests.
        Screens.startServer();
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://web.studyapp.example/memory/politics/learning/plan")
                .listener(MemoryListener.class).build();
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        // The raw WebView is needed to reach the WebViewClient through Robolectric's shadow.
        webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
    }

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    /**
     * True means the listener took the address and the WebView will not load it.
     */
    private boolean call(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void theDirectionLinkShowsTheDirectionAndBackClosesItFirst() throws Exception {
        // Another page of the plan is not the direction link, so the page loads it itself.
        assertFalse(call("https://web.studyapp.example/memory/politics/learning/plan?page=2"));

        // Plan 12 and point 301 are ids the server has an answer for; the query key spelling is
        // what the listener reads.
        assertTrue(call(DIRECTION + "?plan_id=12&knowlege_point_id=301"));
        Screens.waitFor(page, "先记三个关键词, 再按时间顺序串起来");

        // The first back must close the dialog and leave the page open.
        page.onBackPressed();
        assertFalse(Screens.texts(page).contains("先记三个关键词, 再按时间顺序串起来"));
        assertFalse(page.isFinishing());

        // With the dialog gone, back is the page's own again.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPointTheServerDoesNotKnowShowsTheFailure() throws Exception {
        // Point 999 has no direction on the server, but the link is still taken.
        assertTrue(call(DIRECTION + "?plan_id=12&knowlege_point_id=999"));
        IndicatorWrapper indicator = page.findViewById(R.id.indicator);
        // The error view is fetched before it is shown, so the loop below only watches its
        // visibility.
        View failure = indicator.getStateView(IndicatorWrapper.STATE_ERROR);
        // Polls up to 200 times, 25 ms apart, idling the main looper first so the failed load can
        // reach the view.
        for (int i = 0; i < 200 && failure.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, failure.getVisibility());
        // On failure the dialog's content view stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.memory_content_dialog).getVisibility());
    }
}
