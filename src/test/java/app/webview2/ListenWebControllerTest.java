/*
 * Builds the web-page activity with a default web intent and wraps a BayWebView created on it in a
 * ListenWebController. It then asks the underlying WebView's client whether to override an
 * app-scheme course-list URL. A true answer, together with the started intent, shows the link was
 * turned into an in-app screen with its query parameters as extras.
 */
package app.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.listen.learning.extensive.section.ExtensiveCourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home feed's web page: its course-list link opens the app's course list, not a page outside.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenWebControllerTest {

    @Test
    public void courseListLinkOpensTheCourseList() {
        // Must come before the activity is built, since app code reads the context through this
        // provider.
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        SolvilixWebPageActivity activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication()).build()).setup().get();
        BayWebView page = new BayWebView(activity);
        // Kept only for its side effect of installing handling on the page; the instance itself is
        // not used.
        new ListenWebController(page);
        WebView webView = (WebView) page.getRawWebView();

        // Calls the client directly; true means the WebView does not load the URL itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "com.solvilix.listen:///course/list?categoryId=c2&categoryName=BBC"));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensiveCourseListActivity.class.getName(), list.getComponent().getClassName());
        // The categoryId query parameter "c2" arrives as the extra_category_id extra.
        assertEquals("c2", list.getStringExtra("extra_category_id"));
    }
}
