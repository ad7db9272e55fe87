/*
 * Looks up module launcher providers by path through ARouter's route tables. For video, the test
 * also calls the launcher against a bare host activity to check which screens it starts. The casts
 * in the first test throw ClassCastException if a path resolves to a different type, and
 * assertNotNull fails if a path resolves to nothing.
 */
package com.solvilix.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.biz.askanswer.provider.AskAnswerLauncherImpl;
import com.solvilix.biz.live.provider.LiveRoomLauncherImpl;
import com.solvilix.biz.video.misc.activity.AcademyVideoActivity;
import com.solvilix.biz.video.misc.activity.VideoActivity;
import com.solvilix.router.video.VideoLauncher;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The community and media modules' providers are found by their paths in the route tables, as
 * ARouter finds every module's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityLaunchersTest {

    @Test
    public void eachModuleLauncherIsFoundByItsPath() {
        assertNotNull((LiveRoomLauncherImpl) ARouter.getInstance().build("/live/launcher").navigation());
        assertNotNull((AskAnswerLauncherImpl) ARouter.getInstance().build("/ask_answer/launcher").navigation());
    }

    @Test
    public void theVideoLauncherOpensTheVideoScreens() {
        // A plain Activity is enough as the host; each intent the launcher starts is taken off its
        // shadow in order.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoLauncher launcher = (VideoLauncher) ARouter.getInstance().build(VideoLauncher.VIDEO_LAUNCHER).navigation();
        // The course id must reach the academy screen as the course_id extra.
        launcher.startAcademyVideo(host, "s2", Arrays.asList("http://v/a.mp4"));
        Intent academy = shadowOf(host).getNextStartedActivity();
        assertEquals(AcademyVideoActivity.class.getName(), academy.getComponent().getClassName());
        assertEquals("s2", academy.getStringExtra("course_id"));
        // Two URLs start the plain video screen, and only its class is checked.
        launcher.startVideo(host, Arrays.asList("http://v/1.mp4", "http://v/2.mp4"));
        assertEquals(VideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
