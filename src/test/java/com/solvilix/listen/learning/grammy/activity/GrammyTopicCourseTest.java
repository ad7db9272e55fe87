package com.solvilix.listen.learning.grammy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.home.user.UserBundleActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Topic courses from the me tab's "more": a bought bundle opens its hub (today's topic, all
 * topics), whose comment step lists the topic's comments; a comment is published only with text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrammyTopicCourseTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aBundleOpensItsTopicsAndTheTopicsComments() throws Exception {
        UserBundleActivity bundles = Robolectric.buildActivity(UserBundleActivity.class).setup().get();
        Screens.waitFor(bundles, "经典电影台词精听");
        Screens.tap(bundles, "经典电影台词精听");
        Intent hub = shadowOf(bundles).getNextStartedActivity();
        assertEquals("gb1", hub.getStringExtra("extra_bundle_id"));
        ProgressDispatchActivity dispatch = Robolectric.buildActivity(ProgressDispatchActivity.class, hub).setup().get();
        Screens.waitFor(dispatch, "狮子王");
        Screens.tap(dispatch, "评论");
        Intent comments = shadowOf(dispatch).getNextStartedActivity();
        GrammyCommentListActivity list = Robolectric.buildActivity(GrammyCommentListActivity.class, comments).setup().get();
        Screens.waitFor(list, "get busy living 是我的座右铭。");
    }

    @Test
    public void aCommentIsPublishedOnlyWithText() throws Exception {
        GrammyCommentEditActivity edit = Robolectric.buildActivity(GrammyCommentEditActivity.class,
                GrammyCommentEditActivity.createIntent(RuntimeEnvironment.getApplication(), "tp2", null, false)).setup().get();
        EditText field = edit.findViewById(R.id.edit_text);
        assertFalse(edit.findViewById(R.id.publish).isClickable());
        field.setText("Great movie!");
        assertTrue(edit.findViewById(R.id.publish).isClickable());
        edit.findViewById(R.id.publish).performClick();
        for (int i = 0; i < 200 && !edit.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(edit.isFinishing());
    }
}
