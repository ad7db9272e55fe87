/*
 * Reaches ExternalArticleReviewActivity the way a web page would. openFromPage builds a
 * SolvilixWebPageActivity with DefaultWebViewListener, pushes the link through its WebViewClient,
 * and builds the entry from the intent the page started. The test then drains the main looper
 * while the entry fetches the book and article from the Screens server. The outcome is either a
 * started CourseReviewActivity or the entry closing with the server-failure toast. The server is
 * started before every test and stopped once after the class.
 */
package com.solvilix.listen.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.base.http.Model;
import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.learning.activity.CourseReviewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webview.api.BrowserView;

/**
 * The article review's entry from outside (ARouter's /listen/course/review/, the link the exam
 * analysis builds): a page's link reaches it through the URL router and ARouter's route table; it
 * loads the user's book and article and opens the course review of that article, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalArticleReviewTest {

    /**
     * The article id is left as %d so each test picks it. Book 12 is the one that loads in these
     * tests, while book 98 does not.
     */
    private static final String LINK = "shanbaylisten://solvilix.com/listen/course/review/?bookId=12&articleId=%d";

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aPageLinkOpensTheArticlesCourseReview() throws Exception {
        ExternalArticleReviewActivity entry = openFromPage(String.format(LINK, 503));
        // The entry has parsed both ids from the link's query into long fields.
        assertEquals(12L, entry.bookId);
        assertEquals(503L, entry.articleId);

        Intent review = next(entry);
        assertEquals(CourseReviewActivity.class.getName(), review.getComponent().getClassName());
        // The review screen gets its data as a JSON string extra, decoded here with
        // Model.fromJson. The link carries no tag, so the tag must come from what the entry
        // loaded.
        CourseReviewInfo info = Model.fromJson(review.getStringExtra("review_info"), CourseReviewInfo.class);
        assertEquals(12L, info.getBookId());
        assertEquals(503L, info.getArticleId());
        assertEquals("四级", info.getTag());
        // The entry finishes itself after starting the review.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aBookOrArticleThatDoesNotLoadClosesTheEntry() throws Exception {
        // the user's book does not load
        ExternalArticleReviewActivity entry = openFromPage(
                "shanbaylisten://solvilix.com/listen/course/review/?bookId=98&articleId=503");
        assertClosedWith(entry);
        // the book loads, its article does not
        ShadowToast.reset();
        // Article 598 under book 12: the book loads but the article does not.
        assertClosedWith(openFromPage(String.format(LINK, 598)));
    }

    /**
     * Waits up to 800 rounds of 25 ms (about 20 s) for the entry to finish, draining the main
     * looper each round. A closed entry must have started nothing, and its latest toast must be
     * the server-failure string.
     */
    private static void assertClosedWith(ExternalArticleReviewActivity entry) throws Exception {
        for (int i = 0; i < 800 && !entry.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals(entry.getString(R.string.common_text_msg_server_failure), ShadowToast.getTextOfLatestToast());
    }

    /** A web page (DefaultWebViewListener's handlers) hands the link to the app, as a tap on it would. */
    private static ExternalArticleReviewActivity openFromPage(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new WebIntentBuilder(app)
                .url("https://web.solvilix.com/grammy/app/exam/analysis/")
                .listener(DefaultWebViewListener.class)
                .build();
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent)
                .setup().get();
        WebView webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
        // True means the page claimed the link for the app instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));

        Intent entry = shadowOf(page).getNextStartedActivity();
        assertEquals(ExternalArticleReviewActivity.class.getName(), entry.getComponent().getClassName());
        // setup runs the entry's lifecycle, which starts its requests. The returned activity is
        // then polled by next or by assertClosedWith.
        return Robolectric.buildActivity(ExternalArticleReviewActivity.class, entry).setup().get();
    }

    /**
     * Polls the same way as assertClosedWith but waits for a started screen: 200 rounds of 25 ms,
     * then an AssertionError if nothing opened.
     */
    private static Intent next(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing opened");
    }
}
