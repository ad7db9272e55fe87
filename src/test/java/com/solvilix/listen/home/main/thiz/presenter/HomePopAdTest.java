/*
 * Checks which of the two home pop-ups wins when the server offers both. A StubServer serves the
 * data folder, and every API base URL, both the debug settings and SBClient's static fields, is
 * pointed at it before the home opens. The test then polls for up to 800 rounds of 25 ms, about 20
 * seconds, until the latest dialog shows its poster view. It clicks the poster and reads the url
 * extra of the page that was started.
 */
package com.solvilix.listen.home.main.thiz.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home feed's pop-up: of the listen pop-up (meteor/popup) and the urgent one (popup/urgent)
 * the one with the higher rank shows, and its poster opens that pop-up's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopAdTest {

    private final StubServer server = new StubServer(new File("src/test/resources/server-data"));

    /**
     * The field initializer above can throw a checked exception, so the constructor must declare
     * it.
     */
    public HomePopAdTest() throws Exception {
    }

    @After
    public void tearDown() {
        // Runs after each test, so the server stops even when an assertion failed.
        server.stop();
    }

    @Test
    public void theHigherRankedPopUpShowsAndItsPosterOpensItsPage() throws Exception {
        String baseUrl = server.start();
        Application app = RuntimeEnvironment.getApplication();
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, baseUrl);
        HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
        // These are static fields, so their values stay set for any later test in the same
        // process.
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
        HomeActivity home = Screens.openHome();

        View poster = null;
        for (int i = 0; i < 800 && poster == null; i++) {
            // Idling runs work posted to the main thread. The sleep gives background request
            // threads time to progress between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing, so a dismissed one leaves poster null and
            // the loop keeps going.
            poster = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.iv_poster) : null;
            Thread.sleep(25);
        }
        assertNotNull(poster);
        poster.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        // the listen pop-up's weight (5) is above the urgent one's priority (1)
        assertEquals("https://web.learning.example/campaign/summer", page.getStringExtra("url"));
    }
}
