/*
 * Drives the splash screen against a stub server rooted in a temporary folder, then follows the
 * tap on the splash quote into the quote screen and checks that both show the same quote. The two
 * helpers write canned response files and build quote bodies with a chosen picture list.
 * Everything the splash needs is in place before the splash activity is built: the server URL in
 * both the static client field and the debug settings, the granted permissions, the
 * not-first-login flag, and a saved user with an answer for the user request.
 */
package com.solvilix.biz.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.R;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.quote.sdk.QuoteService;
import com.solvilix.listen.Screens;
import com.solvilix.listen.startup.SplashActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's quote opens the quote screen with the quote the splash showed: today's when it has a
 * picture, else yesterday's, else the default.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuoteActivityTest {

    /**
     * A fresh folder for each test, removed afterwards. It is the stub server's root, so each file
     * written here becomes a canned answer.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a response body under the folder root, creating any missing parent directories. The
     * paths used below have the form method, request path, then .json.
     */
    private void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a successful quote response. The pictures argument goes into the JSON array as it
     * stands, so callers pass already-quoted URLs, or "" for an empty array: quote("x", "") yields
     * "origin_img_urls": [].
     */
    private static String quote(String content, String pictures) {
        return "{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": {\"id\": \"q\", \"content\": \"" + content
                + "\", \"translation\": \"译文\", \"author\": \"Anon\", \"origin_img_urls\": [" + pictures + "]}}";
    }

    @Test
    public void theQuoteScreenShowsTheQuoteTheSplashShowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = new StubServer(folder.getRoot());
        String url = server.start();
        // A static field, so the value stays for later tests in the same run unless they set it
        // again.
        SBClient.BASE_API_URL = url;
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, url);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a returning user with a saved session
        app.getSharedPreferences("listen_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_login", false).commit();
        // User id 7 matches the id in the canned user answer written just below.
        User user = new User();
        user.userId = 7;
        AccountHelper.saveUser(app, user);
        write("GET/api/v1/common/user.json", "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":{\"id\":\"7\",\"username\":\"alice\"}}");
        // today's quote has no picture, yesterday's has one: the splash shows yesterday's
        QuoteService service = ServiceManager.getInstance().getService(QuoteService.class);
        // Day key 0 is today and -1 is yesterday. Today's quote gets an empty picture list, so the
        // quote that has a picture is yesterday's.
        write("GET/api/v2/quote/quotes/" + service.getDayKey(0) + ".json", quote("Practice makes perfect.", ""));
        write("GET/api/v2/quote/quotes/" + service.getDayKey(-1) + ".json", quote("Stay hungry, stay foolish.", "\"{server}img/q.png\""));
        write("GET/img/q.png.json", "picture");
        // The finally block stops the server even when an assertion fails.
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TextView shown = splash.findViewById(R.id.splash_quote_content);
            // Blocks until the splash text equals yesterday's quote, which shows that the
            // picture-less quote for today was passed over.
            Screens.waitFor(() -> "Stay hungry, stay foolish.".contentEquals(shown.getText()));
            splash.findViewById(R.id.splash_quote_bg).performClick();
            Intent opened = null;
            // Drains every started intent rather than taking only the first. Any other screen the
            // splash starts is skipped, and opened keeps the last one aimed at the quote screen.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (DailyQuoteActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened = next;
                }
            }
            assertNotNull("the quote screen did not open", opened);
            // Builds the quote screen from the very intent the tap produced. The idle call then
            // runs main-thread work that was posted during setup, before the text is read.
            DailyQuoteActivity screen = Robolectric.buildActivity(DailyQuoteActivity.class, opened).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Stay hungry, stay foolish.", ((TextView) screen.findViewById(R.id.en)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
