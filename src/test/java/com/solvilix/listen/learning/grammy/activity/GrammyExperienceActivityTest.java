/*
 * Checks the graded-bundle experience page in both ways it is opened: from the members' bundle
 * list, and built from a UserBundle handed over whole. It also checks the topic list fragment's
 * progress dialog on its own, hosted in a bare page. The list path taps a bundle and builds the
 * experience page from the intent the list started. Waits cover data served asynchronously by the
 * test server. The dialog tests attach the fragment with commitNow so its state can be checked at
 * once.
 */
package com.solvilix.listen.learning.grammy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.home.main.activity.MembershipIntensiveActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.grammy.topic.GrammyIntroDetailFragment;
import app.grammy.topic.GrammyTopicListFragment;

/**
 * The experience page of a graded bundle not bought (the members' page's graded bundles),
 * also when the bundle itself is handed over (the home page's album, the study plan).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrammyExperienceActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /** A page that holds a topic list (GrammyTopicCourseTest uses it too). */
    public static class TopicsPage extends ListenActivity {
    }

    @Test
    public void aBundleNotBoughtShowsItsTopicsItsIntroductionAndTheBuyArea() throws Exception {
        // The list is opened for "g1", and the served data must know that id for 初级精读30篇 to
        // appear.
        MembershipIntensiveActivity bundles = Robolectric.buildActivity(MembershipIntensiveActivity.class,
                MembershipIntensiveActivity.newIntent(RuntimeEnvironment.getApplication(), "g1")).setup().get();
        Screens.waitFor(bundles, "初级精读30篇");
        Screens.tap(bundles, "初级精读30篇");
        GrammyExperienceActivity page = Robolectric.buildActivity(GrammyExperienceActivity.class,
                shadowOf(bundles).getNextStartedActivity()).setup().get();
        Screens.waitFor(page, "阿甘正传");
        // Both tab titles and the bundle title must be on screen at once.
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("初级精读30篇", "课程列表", "详情介绍")));
        // The buy area is visible because this bundle has not been bought.
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_buy).getVisibility());
        // 详情介绍: the landing page's images after the first, the first one drawn
        Screens.tap(page, "详情介绍");
        // The intro fragment exists only after its tab is tapped, and its view only once created.
        // Until then the condition returns false and the wait keeps polling.
        Screens.waitFor(() -> {
            for (androidx.fragment.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GrammyIntroDetailFragment && fragment.getView() != null) {
                    RecyclerView images = fragment.getView().findViewById(R.id.recycler_view);
                    // The condition needs two adapter items and a first child laid out with a
                    // height above zero. A row present but not yet drawn does not count.
                    return images.getAdapter().getItemCount() == 2 && images.getChildCount() > 0
                            && images.getChildAt(0).getHeight() > 0;
                }
            }
            return false;
        });
    }

    @Test
    public void aBundleHandedOverWholeShowsItsTopics() throws Exception {
        // as the home page's album and the study plan open it: the bundle itself, no course id
        UserBundle bundle = new UserBundle();
        // Only the bundle's own fields are set, and no course id is passed. Here 1 of 30 topics is
        // unlocked and there are two landing images.
        bundle.id = "b1";
        bundle.title = "初级精读30篇";
        bundle.level = "初级";
        bundle.topicCount = 30;
        bundle.unlockedCount = 1;
        bundle.landingPageImages = Arrays.asList("img/landing-b1-1.png", "img/landing-b1-2.png");
        GrammyExperienceActivity page = Robolectric.buildActivity(GrammyExperienceActivity.class,
                GrammyExperienceActivity.createIntent(RuntimeEnvironment.getApplication(), bundle)).setup().get();
        // The page must not close itself when it gets a bundle instead of a course id.
        assertFalse(page.isFinishing());
        Screens.waitFor(page, "阿甘正传");
        assertTrue(Screens.texts(page).contains("初级精读30篇"));
    }

    @Test
    public void aTopicListWithoutABundleIdLeavesNoProgressDialogOpen() {
        TopicsPage page = Robolectric.buildActivity(TopicsPage.class).setup().get();
        // A null bundle id is passed, with an empty list and a count of 30.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                GrammyTopicListFragment.newInstance("初级精读30篇", null, null, 30, new ArrayList<>())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test passes if no dialog was ever made, or if the latest one is already closed after
        // the looper idles.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void aTopicListWhoseTopicsFailToLoadClosesItsProgressDialog() throws Exception {
        TopicsPage page = Robolectric.buildActivity(TopicsPage.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                GrammyTopicListFragment.newInstance("初级精读30篇", "b-broken", null, 30, new ArrayList<>())).commitNow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.waitFor(() -> !dialog.isShowing());
    }
}
