/*
 * Drives the course repeat page for three cases served by the Screens server: article 531, whose
 * restart succeeds, article 503, whose restart the server refuses, and an intent with no article
 * id. Pages are built through open, and started screens are read back with waitForStart, which
 * polls until an intent is queued. The level the page shows comes from ListenSettings and is set
 * before the page is built.
 */
package com.solvilix.listen.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.activity.CourseViewActivity;
import com.solvilix.listen.setting.TestModeSettingActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.listen.util.ListenSettings;

/**
 * The course repeat page (nothing in this version opens it; opened by its createIntent): it shows
 * the test level, its row opens the level setting, and 重新开始 resets the article on the server
 * (PUT api/v1/listen/userarticle/{id}) and goes back to the course page; a refused reset says why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseRepeatActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void restartResetsTheArticleAndReturnsToTheCourse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before open, so the page reads 40 when it is built; the wait below looks for the
        // text 40%.
        ListenSettings.setListenLevel(app, 40);
        CourseRepeatActivity page = open(531);
        Screens.waitFor(page, "40%");

        Screens.tap(page, "测试难度");
        // getNextStartedActivity removes this intent from the queue, so waitForStart after the
        // restart tap sees only the course intent.
        assertEquals(TestModeSettingActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Screens.tap(page, "重新开始");
        Intent course = waitForStart(page);
        assertEquals(CourseViewActivity.class.getName(), course.getComponent().getClassName());
        // The whole flag set is compared, so the course intent must carry FLAG_ACTIVITY_CLEAR_TOP
        // and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, course.getFlags());
    }

    @Test
    public void aRefusedResetOrNoArticleStaysOnThePage() throws Exception {
        CourseRepeatActivity refused = open(503);
        Screens.tap(refused, "重新开始");
        // Waits for the first toast of this test, up to 800 rounds of 25 ms.
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("课文还没有学完，不能重新开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // without an article id nothing is sent
        ShadowToast.reset();
        CourseRepeatActivity none = Robolectric.buildActivity(CourseRepeatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseRepeatActivity.class)).setup().get();
        Screens.tap(none, "重新开始");
        // A fixed 200 ms wait and one idle give any request the page might send time to answer
        // before both null checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(none).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the page through its own createIntent, so the article id travels in the extra the
     * page reads.
     */
    private static CourseRepeatActivity open(long articleId) {
        Intent intent = CourseRepeatActivity.createIntent(RuntimeEnvironment.getApplication(), articleId);
        return Robolectric.buildActivity(CourseRepeatActivity.class, intent).setup().get();
    }

    /**
     * Each round idles and then takes the next queued intent; if none arrives after 800 rounds of
     * 25 ms, the assertion fails with the message nothing started.
     */
    private static Intent waitForStart(CourseRepeatActivity page) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 800 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            started = shadowOf(page).getNextStartedActivity();
        }
        assertTrue("nothing started", started != null);
        return started;
    }
}
