/*
 * Checks the Horizon course page's bridge between its web page and the app. The test reaches the
 * raw WebView behind the BrowserView to get the client that handles app links, and the "horizon"
 * object exposed to the page's script. Bridge methods are called by reflection, standing in for
 * the page. The link is then handed to shouldOverrideUrlLoading as if the page had followed it.
 * State the bridge receives decides what each link does.
 */
package com.solvilix.listen.learning.horizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvilix.biz.R;
import com.solvilix.biz.video.horizon.activity.HorizonVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import webview.api.BrowserView;

/**
 * The Horizon course page's video bridge: the page hands its video over through the "horizon"
 * script object, and its videostart link opens the video page with it; without a video the link
 * says so and opens nothing. A record start whose voice info gives a fractional duration leaves the
 * page open.
 */
@RunWith(RobolectricTestRunner.class)
public class HorizonWebpageActivityTest {

    /**
     * A link in the app's own scheme. The client claims it instead of letting the web view load
     * it.
     */
    private static final String VIDEO_START = "solvilix.native.app://horizon/common/videostart";

    @Test
    public void theVideoStartLinkOpensTheVideoThePageHandedOver() throws Exception {
        Intent intent = HorizonWebpageActivity.newIntent(RuntimeEnvironment.getApplication(), "https://horizon.learning.example/course/1");
        HorizonWebpageActivity page = Robolectric.buildActivity(HorizonWebpageActivity.class, intent).setup().get();
        WebView raw = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
        WebViewClient client = shadowOf(raw).getWebViewClient();

        // Even with no video handed over, the link is still claimed (true). The toast shows and
        // nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(raw, VIDEO_START));
        assertEquals("视频飞走啦，检查网络吧", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        Object bridge = shadowOf(raw).getJavascriptInterface("horizon");
        // URL and subtitle reach the page only through the bridge calls. The values must come back
        // unchanged as the video page's extras.
        call(bridge, "getVideoUrl", "https://horizon.learning.example/v/1.mp4");
        call(bridge, "getVideoSubtitle", "https://horizon.learning.example/v/1.srt");
        assertTrue(client.shouldOverrideUrlLoading(raw, VIDEO_START));
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(HorizonVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://horizon.learning.example/v/1.mp4", video.getStringExtra("video_url"));
        assertEquals("https://horizon.learning.example/v/1.srt", video.getStringExtra("video_subtitle"));
    }

    @Test
    public void aRecordStartWithAFractionalDurationLeavesThePageOpen() throws Exception {
        Intent intent = HorizonWebpageActivity.newIntent(RuntimeEnvironment.getApplication(), "https://horizon.learning.example/course/1");
        HorizonWebpageActivity page = Robolectric.buildActivity(HorizonWebpageActivity.class, intent).setup().get();
        WebView raw = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
        WebViewClient client = shadowOf(raw).getWebViewClient();

        Object bridge = shadowOf(raw).getJavascriptInterface("horizon");
        // The voice info is JSON whose time is 2.5, not a whole number.
        call(bridge, "getVoiceInfo", "{\"contentJSON\": \"Life is like a box of chocolates.\", \"time\": 2.5}");
        assertTrue(client.shouldOverrideUrlLoading(raw, "solvilix.native.app://horizon/common/recordstart"));
        // The page must stay open after the record start is claimed.
        assertFalse(page.isFinishing());
    }

    /**
     * The bridge is held only as an Object, so its methods are found by name and a single String
     * parameter. getMethod finds only public methods. Any exception the call throws passes up and
     * fails the test.
     */
    private static void call(Object bridge, String name, String value) throws Exception {
        Method method = bridge.getClass().getMethod(name, String.class);
        // setAccessible lets the call go through even when the bridge's class is not public.
        method.setAccessible(true);
        method.invoke(bridge, value);
    }
}
