package com.solvilix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.CommonWebView;
import com.solvilix.community.activity.GroupManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Groups, the group management page of the older community module: nothing in this version
 * opens it, so the test starts it with its intent. It loads the web host's team management page,
 * shows its loading view until the page is done and follows the page's links itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageActivityTest {

    @Test
    public void theManagementPageLoadsWithItsLoadingViewAndFollowsItsLinks() {
        GroupManageActivity page = Robolectric.buildActivity(GroupManageActivity.class,
                GroupManageActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        CommonWebView webView = page.findViewById(R.id.web_view);
        WebView platform = (WebView) webView.getView();
        String url = SBClient.BASE_WEB_URL + "team/manage/";
        assertEquals(url, shadowOf(platform).getLastLoadedUrl());

        WebViewClient client = shadowOf(platform).getWebViewClient();
        client.onPageStarted(platform, url, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        client.onPageFinished(platform, url);
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(client.shouldOverrideUrlLoading(platform, SBClient.BASE_WEB_URL + "team/"));

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
