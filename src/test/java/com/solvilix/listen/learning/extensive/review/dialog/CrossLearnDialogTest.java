/*
 * Robolectric tests of the cross-learning panel, a CrossLearnDialog found among the host
 * activity's fragments while its dialog is showing. The first two tests open lesson l3 through
 * openCrossLearningLesson, with a real ExtensiveReviewService bound in-process and a saved user,
 * and poll with Screens.waitFor until the panel has loaded. The membership test instead shows the
 * dialog directly on a bare FragmentActivity with CrossLearnData built in code for a chosen
 * status. Every check searches the panel's view tree with find, and every tap idles the main
 * looper so that dismissals and started activities can be observed.
 */
package com.solvilix.listen.learning.extensive.review.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi;
import com.solvilix.listen.learning.extensive.model.CrossLearnData;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.learning.grammy.view.ShadowView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.media2.MediaConfig;

/**
 * Cross-learning: a lesson opened for cross-learning (the option a lesson link with recoType
 * gives) shows the panel of the lesson's cross-learning words over it, by the user's status; a
 * rotation shows it once again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossLearnDialogTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before every test but stopped only once, after the whole class.
        Screens.startServer();
        MediaConfig.setDecodeType(RuntimeEnvironment.getApplication(), 1);
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aCrossLearningLessonOpensThePanelOfItsWords() throws Exception {
        ExtensiveReviewActivity activity = openCrossLearningLesson().get();

        // status 2 (in use): the words of wordsapp/vocab/vocab_senses, counted
        AtomicReference<View> panel = new AtomicReference<>();
        // The panel is read again on each poll because the dialog appears only after loading; the
        // condition also waits for the visible text busy, so the assertions run against a filled
        // panel.
        Screens.waitFor(() -> {
            panel.set(panelOf(activity));
            return panel.get() != null && find(panel.get(), "busy") != null;
        });
        // find compares whole texts, so the count 2 and the word hope must each be a view's
        // complete text.
        assertNotNull(find(panel.get(), "本课串学词汇"));
        assertNotNull(find(panel.get(), "2"));
        assertNotNull(find(panel.get(), "hope"));

        // Tapping this button must dismiss the dialog; tap idles the looper first, so panelOf then
        // sees no showing dialog.
        tap(find(panel.get(), "我知道了"));
        assertNull(panelOf(activity));
    }

    @Test
    public void aRotatedCrossLearningLessonShowsItsPanelOnce() throws Exception {
        ActivityController<ExtensiveReviewActivity> controller = openCrossLearningLesson();
        // Waiting here ensures the recreation happens while the panel is up.
        Screens.waitFor(() -> panelOf(controller.get()) != null);

        // recreate builds a new activity instance, so each later check calls controller.get()
        // again rather than reusing an old reference.
        controller.recreate();
        Screens.waitFor(() -> panelOf(controller.get()) != null && find(panelOf(controller.get()), "busy") != null);
        tap(find(panelOf(controller.get()), "我知道了"));
        // One tap leaves no panel only if the rebuilt activity holds a single showing
        // CrossLearnDialog; a second copy would still be found here.
        assertNull(panelOf(controller.get()));
    }

    /**
     * The lesson l3 opened for cross-learning, as ListenCourseWebListener opens
     * solvilix.native.app://listen/lessdetail?id=l3&recoType=1.
     */
    private static ActivityController<ExtensiveReviewActivity> openCrossLearningLesson() {
        Application app = RuntimeEnvironment.getApplication();
        // The service instance's binder is registered for bindService, so the activity's bind
        // reaches this in-process service.
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExtensiveReviewService.class),
                service.onBind(ExtensiveReviewService.createIntent(app)));
        User user = new User();
        user.userId = 1001;
        // The user with id 1001 is saved before the activity is built, so the activity starts with
        // it already stored.
        AccountHelper.saveUser(app, user);
        Lesson lesson = Lesson.to("l3");
        lesson.isSinglePlay = true;
        lesson.isTodayAlbum = true;
        return Robolectric.buildActivity(ExtensiveReviewActivity.class,
                ExtensiveReviewActivity.createIntentWithOption(app, ExtensiveReviewActivity.createCrossLearnOption(lesson, 1))).setup();
    }

    @Test
    public void anExpiredOrUnboughtStatusOffersTheMembershipPage() throws Exception {
        // Status 4 and status 6 each show their own button label, and both buttons must open the
        // membership page.
        assertOffers(4, "不想放弃再来");
        assertOffers(6, "前往购买");
    }

    private static void assertOffers(int status, String button) {
        // A bare FragmentActivity lets the dialog run without the lesson screen or its server
        // data.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CrossLearnApi.CrossLearningRecommendType type = new CrossLearnApi.CrossLearningRecommendType(
                Collections.emptyList(), Collections.singletonList(1), 1, "hot");
        CrossLearnData data = new CrossLearnData(new CrossLearnApi.CrossLearningRecommendTypes(Collections.singletonList(type)),
                Collections.emptyList(), new CrossLearnApi.CrossLearningStatus(status));
        new CrossLearnDialog(host, false, new ShadowView(host), new ShadowView(host), data, 1)
                .show(host.getSupportFragmentManager(), null);
        // show() commits its transaction asynchronously; idling the main looper runs it, so the
        // dialog and its view exist before the search.
        shadowOf(Looper.getMainLooper()).idle();
        tap(find(panelOf(host), button));
        // getNextStartedActivity returns the Intent Robolectric recorded for the tap; if the tap
        // started nothing it returns null and the next line throws.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("grammy/landing/membership"));
    }

    /** The shown cross-learning panel's view, or null. */
    private static View panelOf(FragmentActivity activity) {
        // A CrossLearnDialog still held by the manager but with no dialog, or a hidden one, counts
        // as no panel; the first showing one wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CrossLearnDialog && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void tap(View view) {
        // A text that is not found fails here with an assertion instead of a NullPointerException
        // on the click.
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first in child order and returns the first TextView whose entire
        // text equals the argument.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
