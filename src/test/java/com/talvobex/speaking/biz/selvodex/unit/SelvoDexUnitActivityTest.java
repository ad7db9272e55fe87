/*
 * Opens the unit list screen against a StubServer built on a per-test temporary folder, which
 * holds one unit with two chapters and a non-VIP flag. setUp writes the JSON files, starts the
 * server and sets the v3 base URL through HttpDebugUtil before any activity exists. The first test
 * waits for the list to fill, then checks the unit and chapter texts and the visible purchase
 * entry. The second test removes the units file so the load fails, waits for an error toast, and
 * checks that the loading dialog is no longer showing.
 */
package com.talvobex.speaking.biz.selvodex.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The AI speaking course's unit list: the units and the VIP flag come from the server's stand-in,
 * and the screen shows each unit with its chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvoDexUnitActivityTest {

    /**
     * A fresh folder for each test, deleted afterwards, so files written or removed by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * Paths are relative to the folder root and name the HTTP method first, matching the layout
     * StubServer is given.
     */
    private void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        // c1 is finished, is a trial and has 3 knowledge points; c2 is unfinished, not a trial and
        // has 5. Both belong to the single unit u1.
        write("GET/pulsar/units.json", "{\"ipp\":10,\"total\":1,\"page\":1,\"objects\":[{\"id\":\"u1\","
                + "\"title\":\"初次见面\",\"description\":\"学会打招呼\",\"icon_url\":\"\",\"chapters\":["
                + "{\"id\":\"c1\",\"title\":\"问候\",\"description\":\"Hello 与 Hi\",\"icon_url\":\"\","
                + "\"knowledge_points_count\":3,\"is_finished\":true,\"is_trial\":true},"
                + "{\"id\":\"c2\",\"title\":\"自我介绍\",\"description\":\"My name is\",\"icon_url\":\"\","
                + "\"knowledge_points_count\":5,\"is_finished\":false,\"is_trial\":false}]}]}");
        // is_vip false is what makes the purchase entry visible in the first test.
        write("GET/planet/user/vip.json", "{\"is_vip\":false}");
        server = new StubServer(folder.getRoot());
        String baseUrl = server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The debug flag is turned on together with the v3 base URL override that points requests
        // at the local server.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsTheUnitsAndTheirChapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SelvoDexUnitActivity activity = Robolectric
                .buildActivity(SelvoDexUnitActivity.class, SelvoDexUnitActivity.Launcher.createIntent(app))
                .setup().get();
        ViewGroup list = activity.viewBinding().rv;
        // Polls for up to 1000 rounds of 20 ms and stops at 3 children, the unit and its two
        // chapters. Each round idles the main looper and lays the list out at an exact 1080 by
        // 1920 so rows get placed.
        for (int i = 0; i < 1000 && list.getChildCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }

        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertEquals(3, list.getChildCount());
        assertTrue(texts.toString(), texts.contains("初次见面"));
        assertTrue(texts.toString(), texts.contains("问候"));
        // c2's knowledge_points_count of 5 is shown joined to its label text.
        assertTrue(texts.toString(), texts.contains("学习要点5"));
        // not a member: the purchase entry shows
        assertEquals(View.VISIBLE, activity.viewBinding().purchase.getVisibility());
    }

    @Test
    public void aFailedLoadTakesTheLoadingDialogAway() throws Exception {
        // Removed after setUp has started the server, so the units request gets no file to serve
        // while the VIP file stays.
        new File(folder.getRoot(), "GET/pulsar/units.json").delete();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SelvoDexUnitActivity.class, SelvoDexUnitActivity.Launcher.createIntent(app)).setup();
        // Up to 1000 rounds of 20 ms, until the error toast has been shown.
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no error toast", ShadowToast.getLatestToast());
        // the loading dialog, which back does not close, is gone
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }
}
