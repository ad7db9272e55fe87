/*
 * Opens the web page with the share listener under Robolectric, feeds it share metadata through
 * its JavaScript bridge, then shows the share dialog in two ways: by passing a share link to the
 * web view client and by clicking the toolbar button. Shown channels are read back from the
 * dialog's item views in order. Each test calls open first, because the other helpers use the page
 * and webView fields it sets.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import webview.api.BrowserView;

/**
 * A page's share metadata dialog (ShareListener, the page's listener here: nothing built registers
 * it): the page's share meta picks the channels, the toolbar's share button and the page's
 * webview/share call show the dialog, and WeChat, QQ and Weibo are not installed here.
 */
@RunWith(RobolectricTestRunner.class)
public class PageShareTest {

    private SolvilixWebPageActivity page;
    private WebView webView;

    private void open() {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url("https://web.app.example/share-page").listener(ShareListener.class)
                .layout(R.layout.biz_layout_default_web_view).build();
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        // The page holds a BrowserView; the platform WebView inside it is taken out because
        // Robolectric's shadow, used for the bridge and the client, works on that view.
        webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
    }

    private void pageSendsMetas(String json) {
        // Takes the object registered under the name "jsobject" and calls its fetchMetas method by
        // name through reflection, so no compile-time type for the bridge is needed.
        Object bridge = shadowOf(webView).getJavascriptInterface("jsobject");
        ReflectionHelpers.callInstanceMethod(bridge, "fetchMetas", ClassParameter.from(String.class, json));
        // Runs whatever the bridge call posted to the main looper, so the button's visibility and
        // the stored channels are in place before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the newest dialog, asserts it is showing, steps from the content frame to its first
     * child and collects each child's label in order; a differently shaped layout fails with a
     * ClassCastException.
     */
    private List<String> shownChannels() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup list = (ViewGroup) dialog.findViewById(android.R.id.content);
        list = (ViewGroup) list.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            // Every item must be disabled, since no channel app is installed in the test
            // environment.
            assertFalse(item.isEnabled());
            names.add(item.getText().toString());
        }
        return names;
    }

    @Test
    public void thePagesShareCallShowsItsChannelsNotInstalled() {
        open();
        // The channel list has a space after its comma; the dialog below still shows both
        // channels, in the order given here.
        pageSendsMetas("{\"share_title\":\"我的报告\",\"share_channels\":\"wechat_friends, weibo\"}");
        View button = page.findViewById(R.id.share);
        assertEquals(View.VISIBLE, button.getVisibility());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://webview/share"));
        assertEquals(List.of("微信好友（未安装）", "微博（未安装）"), shownChannels());

        // Dismissing the first dialog means the isShowing check below passes only if the button
        // click shows a dialog of its own.
        ShadowDialog.getLatestDialog().dismiss();
        button.performClick();
        assertEquals(List.of("微信好友（未安装）", "微博（未安装）"), shownChannels());
    }

    @Test
    public void unreadableMetasHideTheButtonAndTheCallOffersTheDefaultChannels() {
        open();
        // A JSON text cut off after its first key, which cannot be parsed.
        pageSendsMetas("{\"share_title\":");

        // Unreadable metadata leaves the button INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.share).getVisibility());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://webview/share?from=menu"));
        assertEquals(List.of("微博（未安装）", "QQ（未安装）", "微信好友（未安装）", "微信朋友圈（未安装）"), shownChannels());
    }
}
