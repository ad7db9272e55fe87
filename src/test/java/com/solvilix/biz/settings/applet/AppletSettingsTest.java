/*
 * Opens an applet's settings screen directly from its intent and drives it against a stub server
 * that serves canned data from test resources. The server is static: the first @Before starts it,
 * every test reuses it, and @AfterClass stops it. Each test resets both base URLs, because those
 * are static fields shared across tests. Server round trips finish on background work, so waitFor
 * alternates sleeping with idling the main looper until the screen reflects the answer.
 */
package com.solvilix.biz.settings.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.market.applet.sdk.Applet;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Word-tool applets: an applet's settings page (its opener, the learning settings, is parked;
 * opened with its own intent): on/off through the server, the dictionary's definitions, the
 * recharge row; a refused switch leaves the applet as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class AppletSettingsTest {

    private static StubServer server;
    private static String url;

    @Before
    public void setUp() throws Exception {
        // A null check so the server starts only once for the whole class.
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            url = server.start();
        }
        SBClient.BASE_API_URL = url;
        SBClient.BASE_API_V3_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * At most 1000 rounds of 20 ms, about 20 seconds. It then asserts the condition once more, so
     * a timeout fails with a clear message.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * The applet carries only a code name and a state. The tests show that state 2 opens with the
     * switch on.
     */
    private static AppletSettingsActivity open(String codeName, int state, boolean cnDefinition) {
        Applet applet = new Applet();
        applet.codeName = codeName;
        applet.state = state;
        Intent intent = AppletSettingsActivity.createIntent(RuntimeEnvironment.getApplication(), applet, cnDefinition);
        return Robolectric.buildActivity(AppletSettingsActivity.class, intent).setup().get();
    }

    /**
     * Only VISIBLE counts, so both GONE and INVISIBLE read as hidden.
     */
    private static boolean shown(AppletSettingsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theDictionaryInUseSwitchesItsDefinitionsAndIsTurnedOff() throws Exception {
        // The flag true selects Chinese-English definitions, which the tick on the first row
        // confirms.
        final AppletSettingsActivity activity = open("collins", 2, true);
        assertEquals("柯林斯词典", activity.getTitle().toString());
        final SwitchCompat on = activity.findViewById(R.id.applet_setting_switch);
        assertTrue(on.isChecked());
        assertTrue(shown(activity, R.id.cn_en_definition_checked));
        assertFalse(shown(activity, R.id.en_definition_checked));
        assertFalse(shown(activity, R.id.recharge_container));

        // The preference changes at once, with no waiting, so choosing a definition is local and
        // sends nothing to the server.
        activity.findViewById(R.id.en_definition_container).performClick();
        assertTrue(shown(activity, R.id.en_definition_checked));
        assertFalse(BdcSettingUtils.loadCnDefinitionStatus(activity));

        // Turning the applet off goes through the server, so the test waits for the switch to
        // clear. The definition rows then hide.
        activity.findViewById(R.id.applet_setting_switch_container).performClick();
        waitFor(() -> !on.isChecked());
        assertFalse(shown(activity, R.id.en_definition_container));
    }

    @Test
    public void aTrialRechargesAndARefusedSwitchLeavesItOn() throws Exception {
        final AppletSettingsActivity activity = open("oxford", 1, false);
        activity.findViewById(R.id.recharge_container).performClick();
        // The recharge row opens the charge screen directly.
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The canned server answer for turning off this applet is a failure, as the toast shows,
        // and the switch stays checked.
        activity.findViewById(R.id.applet_setting_switch_container).performClick();
        waitFor(() -> "关闭失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((SwitchCompat) activity.findViewById(R.id.applet_setting_switch)).isChecked());
    }
}
