/*
 * Runs the help article screen, and the new-feedback screen its menu opens, against a stub server
 * started once for the class over the settings data folder. open builds the article screen from an
 * intent whose only extra is the slug. The article HTML is read from the shadow of the raw WebView
 * inside the BrowserView, once loadDataWithBaseURL has been called. The intent started by the menu
 * tap is built into NewFeedbackActivity, whose submit is checked first empty and then filled. An
 * unknown slug is expected to produce a toast and no loaded HTML.
 */
package com.solvilix.biz.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import webview.api.BrowserView;

/**
 * A help article (nothing in this version opens it: started here with its "slug" extra) and the
 * new feedback its menu opens, against the stub server (src/test/resources/settings-data).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDetailActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starting the server here rather than per test means all three tests share one server and
        // one base URL.
        server = new StubServer(new File("src/test/resources/settings-data"));
        SBClient.BASE_API_URL = server.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the class's single server after every test has run.
        server.stop();
    }

    private HelpDetailActivity open(String slug) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class);
        intent.putExtra("slug", slug);
        return Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theArticleShowsAndItsMenuWritesANewFeedback() throws Exception {
        HelpDetailActivity help = open("refund");
        BrowserView browser = help.findViewById(R.id.html);
        WebView page = (WebView) browser.getRawWebView();
        // The article arrives asynchronously, so the test polls until HTML has been loaded into
        // the view.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("购买后七天内可在订单页申请退款。"));
        // The loaded HTML also references the feedback stylesheet, so styling travels with the
        // data and not only the text.
        assertTrue(html.contains("feedback/css/style.css"));

        help.onOptionsItemSelected(new RoboMenuItem(R.id.feedback));
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(NewFeedbackActivity.class.getName(), next.getComponent().getClassName());
        // Opening a new feedback also closes the article screen.
        assertTrue(help.isFinishing());

        NewFeedbackActivity feedback = Robolectric.buildActivity(NewFeedbackActivity.class, next).setup().get();
        EditText content = feedback.findViewById(R.id.new_feedback_content);
        feedback.findViewById(R.id.new_feedback_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        content.setText("退款页面打不开");
        feedback.findViewById(R.id.new_feedback_submit).performClick();
        // A successful submit finishes the screen, and the test waits for that before reading the
        // toast.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theArticleTextIsAtFullSize() {
        WebView page = (WebView) ((BrowserView) open("refund").findViewById(R.id.html)).getRawWebView();
        // 100 is the WebView's text zoom in percent, so the article text is not scaled.
        assertEquals(100, page.getSettings().getTextZoom());
    }

    @Test
    public void anUnknownArticleLoadsNothing() throws Exception {
        HelpDetailActivity help = open("no-such-article");
        // A failed lookup is signalled by a toast, and the wait keys on it before checking that no
        // HTML was loaded.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        WebView page = (WebView) ((BrowserView) help.findViewById(R.id.html)).getRawWebView();
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 800 rounds of 25 ms idling the main looper; the final assert reports a condition
        // that never held.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
