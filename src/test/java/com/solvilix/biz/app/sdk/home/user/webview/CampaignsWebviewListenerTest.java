package com.solvilix.biz.app.sdk.home.user.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import webview.api.BrowserView;

/**
 * The campaign list page's listener (its one opener, the older me tab UserViewImpl, is parked):
 * the page going to the coded campaigns address sends the campaigns-entry event, any other address
 * sends none, and the page's other calls go on to the default listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignsWebviewListenerTest {

    private static final String CAMPAIGNS = "https://www.app.example/soup/mobile/campaigns?coded=true";

    private List<String> campaignsEvents() {
        return ShadowLog.getLogsForTag("SensorsDataAPI").stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith("track CampaignsEntry"))
                .collect(Collectors.toList());
    }

    @Test
    public void theCodedCampaignsAddressIsTrackedOnceAndOtherAddressesAreNot() {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://web.learnapp.example/op/campaign/list")
                .listener(CampaignsWebviewListener.class).build();
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent)
                .setup().get();
        WebView webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Another campaign address, or the same one without its query, is not the entry.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.app.example/soup/mobile/campaigns"));
        assertEquals(0, campaignsEvents().size());

        // The entry is tracked and the page still loads it.
        assertFalse(client.shouldOverrideUrlLoading(webView, CAMPAIGNS));
        assertEquals(1, campaignsEvents().size());
        assertTrue(campaignsEvents().get(0).contains(RuntimeEnvironment.getApplication().getPackageName()));

        // A native call the page's handlers don't know still gets the default listener's hint.
        assertTrue(client.shouldOverrideUrlLoading(webView, "solvilix.native.app://unknown/call"));
        assertEquals("无法处理该操作，请更新APP到最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(1, campaignsEvents().size());
    }
}
