package com.solvilix.biz.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.group.activity.GroupCreateActivity;
import com.solvilix.biz.group.activity.GroupCreateEntranceActivity;
import com.solvilix.res.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Groups, the create-group entrance: nothing in this version opens it (the group launcher
 * opens the create form directly), so the test starts it with its intent. It reads the user's
 * check-in days and join state; a class group is always open, a private group asks for 7 check-in
 * days, which this user (none today) lacks, so the requirements are shown instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateEntranceActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        String url = server.start();
        SBClient.BASE_API_URL = url;
        SBClient.BASE_WEB_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    @Test
    public void aClassGroupOpensTheFormAndAPrivateOneShowsItsRequirements() throws Exception {
        GroupCreateEntranceActivity page = Robolectric.buildActivity(GroupCreateEntranceActivity.class,
                GroupCreateEntranceActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> ReflectionHelpers.getField(page, "joinState") != null);

        page.findViewById(R.id.class_group).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupCreateActivity.class.getName(), form.getComponent().getClassName());

        page.findViewById(R.id.private_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("1. 打卡满 7 天；", ((TextView) dialog.findViewById(R.id.tips1)).getText().toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
