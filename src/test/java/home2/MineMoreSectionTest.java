/*
 * Opens the home screen with its "我的" tab selected and follows two cells: help and feedback, and
 * security and privacy. One StubServer from the server-data resource folder serves the whole
 * class. setUp points every base URL at it, both through HttpDebugUtil and SBClient's statics,
 * before opening home. The feedback address comes back from the server, so that test polls for the
 * started activity. The privacy test builds PrivacySettingsActivity from the captured intent and
 * follows its privacy-policy entry.
 */
package home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.privacy.PrivacySettingsActivity;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.listen.Screens;
import com.solvilix.listen.feedback.FeedbackWebListener;
import com.solvilix.listen.R;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The me tab's "more" cells that HomePresenter joins: help and feedback opens the page whose address
 * the server gives (meteor/feedback/entrance), privacy opens the legal documents.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMoreSectionTest {

    /** One server for the class: the app's API clients keep the address they were made with. */
    private static StubServer server;

    private static String baseUrl;

    /**
     * A new home screen per test, opened in setUp with the me tab already selected.
     */
    private HomeActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        baseUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, baseUrl);
        HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
        home = Screens.openHome();
        click(home.getWindow().getDecorView().findViewById(R.id.home_navigation_bar), "我的");
    }

    @Test
    public void helpAndFeedbackOpensTheServedFeedbackPage() throws Exception {
        click(home.getWindow().getDecorView(), "帮助与客服");
        Intent page = null;
        // Up to 800 rounds of 25 ms, about 20 s. The page only starts after the server replies
        // with the address, so each round idles the looper, then checks for a started activity.
        for (int i = 0; i < 800 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(home).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(page);
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        // The url extra must be exactly the address the server files supply for this entry.
        assertEquals("https://feedback.learning.example/feedback/center?source=mine",
                page.getStringExtra("url"));
        assertEquals(FeedbackWebListener.class.getName(), page.getStringExtra("web_view_listener"));
    }

    @Test
    public void privacyListsTheDocumentsWithoutTheTeenagerRow() {
        click(home.getWindow().getDecorView(), "安全和隐私");
        // Read straight away, without polling: this cell starts its activity during the click, and
        // click already idled the looper.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacySettingsActivity.class.getName(), next.getComponent().getClassName());

        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class, next).setup().get();
        // The teenager row is hidden.
        assertEquals(View.GONE, privacy.findViewById(R.id.menu_young).getVisibility());
        privacy.findViewById(R.id.menu_privacy_policy).performClick();
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PrivacyWebViewListener.class.getName(), page.getStringExtra("web_view_listener"));
        // Only a "privacy" substring of the URL is checked, not the full address.
        assertTrue(page.getStringExtra("url").contains("privacy"));
    }

    /**
     * The label found by text is often not clickable itself, so the walk climbs to the nearest
     * clickable ancestor. If none is clickable it clicks the topmost View parent. Idling
     * afterwards runs the work the click posted.
     */
    private static void click(View root, String text) {
        View view = byText(root, text);
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, returning the first match in child order; contentEquals compares characters, so
     * styled text with the same characters also matches.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
