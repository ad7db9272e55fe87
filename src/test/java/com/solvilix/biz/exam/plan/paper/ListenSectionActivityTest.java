/*
 * Drives the section list and the section detail under Robolectric against the data Screens
 * serves, which the class stops once after both tests. The list is built from its factory intent
 * and must show served text before it is tapped. The intent that the tap starts is captured and
 * built into the detail activity by hand, so what the detail sets up depends on what the list put
 * in that intent. Playback works only because the media player shadow is given audio info and the
 * audio service's binder is registered before the detail is created.
 */
package com.solvilix.biz.exam.plan.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.exam.plan.paper.listen.detail.ListenDetailActivity;
import com.solvilix.biz.exam.plan.paper.listen.detail.service.ListenAudioService;
import com.solvilix.biz.exam.plan.paper.listen.section.ListenSectionActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The exam plan's listening sections of a paper (nothing in the program opens the list: the paper
 * home that would has no source), started through its own intent factory: the paper's served
 * sections, a tapped section's detail with its served title and its audio played on
 * ListenAudioService; a paper the server does not know shows the failure view.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenSectionActivityTest {

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests of the class, each of which has called Screens.startServer
        // itself.
        Screens.stopServer();
    }

    @Test
    public void aTappedSectionOpensItsDetailWhichPlaysItsAudio() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ListenSectionActivity list = Robolectric.buildActivity(ListenSectionActivity.class,
                ListenSectionActivity.ListenSectionIntentFactory.createIntent(app, "p1", "四级听力")).setup().get();
        // Waiting on a served section title means the list has been bound before the tap below
        // looks for a row.
        Screens.waitFor(list, "Section C 讲座");
        Screens.tap(list, "Section B 长对话");
        // Robolectric does not run the started activity, so the detail is built by hand from this
        // captured intent.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ListenDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Every media source gets a 9,000 ms duration and zero preparation delay, so the shadow
        // player can prepare whatever the service opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9_000, 0));
        // Registers the created service's binder for its component, so the detail's bindService
        // reaches a real ListenAudioService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ListenAudioService.class),
                Robolectric.setupService(ListenAudioService.class).onBind(null));
        ListenDetailActivity page = Robolectric.buildActivity(ListenDetailActivity.class, detail).setup().get();
        assertEquals("Section B 长对话", page.getTitle().toString());
        Screens.waitFor(page, "Conversation One: 一次求职面试");
        Screens.tap(page, "播放");
        // Runs the callbacks posted by the play tap, so the button can switch to its pause label
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(page).contains("暂停"));
    }

    @Test
    public void aPaperTheServerDoesNotKnowShowsTheFailure() throws Exception {
        Screens.startServer();
        ListenSectionActivity list = Robolectric.buildActivity(ListenSectionActivity.class,
                ListenSectionActivity.ListenSectionIntentFactory.createIntent(
                        RuntimeEnvironment.getApplication(), "p404", "四级听力")).setup().get();
        IndicatorWrapper indicator = list.findViewById(R.id.indicator_wrapper);
        // Polls up to 800 rounds of 25 ms, about 20 seconds, idling the main looper each round so
        // the failed response can reach the indicator.
        for (int i = 0; i < 800 && !indicator.getStateView(IndicatorWrapper.STATE_ERROR).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(indicator.getStateView(IndicatorWrapper.STATE_ERROR).isShown());
    }
}
