/*
 * Follows native links of the home web pages through HomeModuleWebListener. The listener is called
 * directly with a hand-made WebViewHost rather than through a web view. Each test then builds the
 * screen the link started and checks what it shows and opens, using data from the Screens server.
 * One test instead checks that the view of MembershipViewForWebImpl can be garbage collected once
 * the wrapper is dropped. The server is started before each test and stopped after the class.
 */
package com.solvilix.listen.home.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.web.HomeModuleWebListener;
import com.solvilix.listen.home.main.membership.view.MembershipViewForWebImpl;
import com.solvilix.listen.home.main.membership.view.activity.MembershipOnlyActivity;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.listen.home.HomeModelRepository;

/**
 * Links of the home web pages: today's hotspots (grouped by day, a hotspot opens its lesson), the
 * members-only area (one tab per served member album) and a graded-bundle list, where a bundle not
 * bought leads to buying it and a bought one to its progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MembersAndHotspotsTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /** A page that holds home web views (the home screen is one). */
    public static class HomePage extends ListenActivity {
    }

    /** The screen that a link of a home web page opens, through the page's HomeModuleWebListener. */
    private static <T extends Activity> T follow(String url, Class<T> screen) throws Exception {
        // Each call builds its own HomePage, so its started-intent queue holds only what this link
        // opens.
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        // A minimal host: the listener gets the page's activity and intent, and lifecycle
        // callbacks are accepted and dropped.
        WebViewHost host = new WebViewHost() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public Intent getIntent() {
                return page.getIntent();
            }

            @Override
            public void addActivityCallbacks(ActivityCallbacks callbacks) {
            }

            @Override
            public void removeActivityCallbacks(ActivityCallbacks callbacks) {
            }
        };
        // onUrlLoading returns true when the listener claims the link. The screen may start later,
        // so the loop below polls for it.
        assertTrue(new HomeModuleWebListener(host).onUrlLoading(url));
        Intent next = null;
        // Up to 800 rounds of 25 ms (about 20 s), draining the main looper each time and stopping
        // at the first started intent. If nothing starts, next stays null and the getComponent
        // call below fails the test.
        for (int i = 0; i < 800 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
            Thread.sleep(next == null ? 25 : 0);
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the started intent, so it runs with the extras the link
        // produced.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void theMembersTabsPageIsNotKeptOnceItsViewIsDropped() throws Exception {
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        MembershipViewForWebImpl members = new MembershipViewForWebImpl(page);
        // An empty HomeState is used to make the view, which is then held only through a
        // WeakReference.
        members.showData(new HomeModelRepository.HomeState());
        WeakReference<View> shown = new WeakReference<>(members.getView());
        // Clearing the wrapper's only strong reference leaves the view reachable through the weak
        // reference alone, unless something else still holds it.
        members = null;
        // System.gc is only a request, so it is retried up to 100 times with 20 ms pauses until
        // the weak reference clears.
        for (int i = 0; i < 100 && shown.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(shown.get());
    }

    @Test
    public void hotspotsAreGroupedByDayAndOpenTheirLesson() throws Exception {
        TodayHotspotActivity hotspots = follow("solvilix.native.app://listen/hotspots", TodayHotspotActivity.class);
        Screens.waitFor(hotspots, "新手机发布");
        // The day heading and another hotspot's title must show along with the first title.
        assertTrue(Screens.texts(hotspots).containsAll(Arrays.asList("May 20.2024", "风暴袭击海岸")));
        Screens.tap(hotspots, "新手机发布");
        assertEquals(ExtensiveReviewActivity.class.getName(),
                shadowOf(hotspots).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersAreaShowsEachAlbumsCourses() throws Exception {
        // The area opens on the album named by album_id. Switching tabs by label loads another
        // album's course list, and the tapped course's id must arrive as extra_course_id.
        MembershipOnlyActivity area = follow("solvilix.native.app://listen/membershiparea?album_id=ma2",
                MembershipOnlyActivity.class);
        Screens.waitFor(area, "BBC六分钟英语");
        Screens.tap(area, "会员精选");
        Screens.waitFor(area, "美剧口语100句");
        Screens.tap(area, "美剧口语100句");
        Intent course = shadowOf(area).getNextStartedActivity();
        assertEquals(ExtensiveCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("co2", course.getStringExtra("extra_course_id"));
    }

    @Test
    public void gradedBundleNotBoughtLeadsToBuyingIt() throws Exception {
        // The bundle list opened by code. The first bundle tapped must lead to
        // GrammyExperienceActivity (not bought) and the second to ProgressDispatchActivity
        // (bought), as the server's data marks them.
        MembershipIntensiveActivity bundles = follow("solvilix.native.app://listen/allclassicalcourses?code=g1",
                MembershipIntensiveActivity.class);
        Screens.waitFor(bundles, "中级精读40篇");
        Screens.tap(bundles, "初级精读30篇");
        assertEquals(GrammyExperienceActivity.class.getName(),
                shadowOf(bundles).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(bundles, "中级精读40篇");
        assertEquals(ProgressDispatchActivity.class.getName(),
                shadowOf(bundles).getNextStartedActivity().getComponent().getClassName());
    }
}
