/*
 * Drives HomeModuleWebListener through a real SolvilixWebPageActivity under Robolectric. Each test
 * builds the page intent with that listener and sets the activity up. It then takes the platform
 * WebView out of the BrowserView and feeds URLs to the WebViewClient that the WebView's shadow
 * recorded. Afterwards it reads the activity shadow's queue of started intents to see what each
 * link opened. AppContextProvider is initialised in each test before the page is built.
 */
package com.solvilix.listen.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import webview.api.BrowserView;

/**
 * A home web page whose links HomeModuleWebListener handles: a lesson link opens the lesson's
 * review screen, a plain web link opens a new web page screen, a dictation link without its id
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeModuleWebListenerTest {

    @Test
    public void lessonLinkOpensReviewAndWebLinkOpensWebPage() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        // The intent names only the listener class and sets no url.
        Intent page = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .listener(HomeModuleWebListener.class)
                .build();
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, page)
                .setup().get();
        BrowserView browser = activity.findViewById(R.id.web_view);
        WebView webView = (WebView) browser.getRawWebView();
        // This is the client the page installed. Calling shouldOverrideUrlLoading on it runs the
        // listener's routing as a tap in the page would, without loading anything.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A true result means the app claimed the link instead of loading it in the WebView. The
        // id L42 must come through in the Lesson extra, and this link with recoType=2 must leave
        // both isSinglePlay and isTodayAlbum set.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "solvilix.native.app://listen/lessdetail?id=L42&recoType=2"));
        // getNextStartedActivity takes the intent off the queue, so the check on the second link
        // sees only what that link started.
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensiveReviewActivity.class.getName(), review.getComponent().getClassName());
        Lesson lesson = review.getParcelableExtra("lesson");
        assertEquals("L42", lesson.id);
        assertTrue(lesson.isSinglePlay && lesson.isTodayAlbum);

        String url = "https://web.solvilix.com/listen/topics";
        // A plain https link is also claimed rather than loaded in place. It opens a new page
        // screen whose listener extra names DefaultWebViewListener, not the home listener.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        assertEquals(DefaultWebViewListener.class.getName(),
                web.getStringExtra("web_view_listener"));
    }

    @Test
    public void aDictationLinkWithoutItsIdOpensNothing() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        Intent page = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .listener(HomeModuleWebListener.class)
                .build();
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class, page)
                .setup().get();
        WebView webView = (WebView) ((BrowserView) activity.findViewById(R.id.web_view)).getRawWebView();

        // The dictation route is still claimed (true), yet without its id nothing is queued. The
        // null check is what tells a swallowed link apart from one that opened a screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://listen/daily/dictation"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
