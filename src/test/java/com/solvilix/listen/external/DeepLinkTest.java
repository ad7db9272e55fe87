/*
 * Sends outside intents into the entry activities (DeepLinkHandlerActivity, SchemeFilterActivity,
 * ActionFilterActivity) and returns the first activity the application starts. A StubServer
 * serving files from a temporary directory answers the API calls. Whether the user is known is set
 * per test by writing or deleting the user-detail JSON under GET/api/v1/common/user.json. The
 * server and the base URLs pointing at it are set up once, guarded by the static data field.
 */
package com.solvilix.listen.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.startup.SplashActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Links from outside: the app's scheme reaches its screen after the user detail is fetched (the
 * launcher when that fails), a native listen link restarts the app carrying the link, and a
 * link no route knows sends the user to the app market. Another app's plan action opens the
 * study plans page once the user is known.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Static, so the stub server and the base URLs aimed at it are set only once for the class.
     * Null means nothing has started yet.
     */
    private static File data;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (data == null) {
            data = Files.createTempDirectory("deeplink").toFile();
            String baseUrl = new StubServer(data).start();
            SBClient.BASE_API_URL = baseUrl;
            HttpDebugUtil.setDebugStatus(app, true);
            HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
        }
        // Deleted before every test so the user is unknown by default. Tests that need a known
        // user call knownUser after this runs.
        new File(data, "GET/api/v1/common/user.json").delete();
    }

    private Intent open(Class<? extends Activity> cls, String link) throws Exception {
        return start(cls, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Polls up to 200 rounds of 20 ms (about 4 s). Each round drains the main looper so posted
     * callbacks and server answers can run, then checks the application's started queue. Reading
     * the application shadow rather than an activity's catches screens started from any context.
     * Returns null if nothing starts, which is what otherActionOpensNothing expects.
     */
    private Intent start(Class<? extends Activity> cls, Intent intent) throws Exception {
        Robolectric.buildActivity(cls, intent).setup();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void courseLinkOpensTheCourseOnceTheUserIsKnown() throws Exception {
        knownUser();
        Intent course = open(DeepLinkHandlerActivity.class, "com.solvilix.listen2:///course/detail?courseId=c9");
        assertEquals(ExtensiveCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c9", course.getStringExtra("extra_course_id"));
    }

    /**
     * Writes an answer with status_code 0 and a data object holding an id and a username. The
     * tests treat this file as a fetched user.
     */
    private void knownUser() throws Exception {
        File user = new File(data, "GET/api/v1/common/user.json");
        user.getParentFile().mkdirs();
        Files.write(user.toPath(), "{\"status_code\":0,\"data\":{\"id\":\"7\",\"username\":\"alice\"}}"
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void planActionOpensTheStudyPlansPage() throws Exception {
        knownUser();
        Intent page = start(ActionFilterActivity.class, new Intent("com.solvilix.plan.listen"));
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.app.example/grammy/app/study-plans/",
                page.getStringExtra("url"));
        // The page intent must carry FLAG_ACTIVITY_CLEAR_TASK, so the study plans page replaces
        // the task it is started into.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void planActionRestartsTheAppWhenTheUserIsUnknown() throws Exception {
        Intent launch = start(ActionFilterActivity.class, new Intent("com.solvilix.plan.listen"));
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void otherActionOpensNothing() throws Exception {
        knownUser();
        // An action no route knows starts nothing within the polling window even with a known
        // user, so start returns null.
        assertNull(start(ActionFilterActivity.class, new Intent("com.solvilix.other")));
    }

    @Test
    public void failingUserDetailRestartsTheApp() throws Exception {
        // No user file is present, so the user-detail request fails and the scheme link ends at
        // SplashActivity instead of its section screen.
        Intent launch = open(SchemeFilterActivity.class, "com.solvilix.listen://listen/home/section?sectionId=2");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void nativeLinkRestartsTheAppWithTheLink() throws Exception {
        // No user is written here. The splash is started with the whole link in extra_web_url and
        // with the task cleared.
        Intent launch = open(DeepLinkHandlerActivity.class, "solvilix.native.app://listen/goplan");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("solvilix.native.app://listen/goplan", launch.getStringExtra("extra_web_url"));
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void unknownLinkGoesToTheMarket() throws Exception {
        // The listen scheme with a path no route handles. The started intent's data is the market
        // URI for the app's package.
        Intent market = open(SchemeFilterActivity.class, "com.solvilix.listen://course/detail");
        assertNotNull(market);
        assertEquals("market://details?id=com.solvilix.listen", market.getDataString());
    }
}
