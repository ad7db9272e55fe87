/*
 * Hosts the team management web page in an X5 WebView with JavaScript on. Cookies are synced into
 * the WebView before the page loads. While each page loads, a loading view replaces the WebView.
 * Back presses walk the web history first, and onDestroy detaches and destroys the WebView.
 */
package com.solvilix.community.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.biz.common.cview.CommonWebView;
import com.solvilix.community.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 小组管理界面
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class GroupManageActivity extends BaseCommunityActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, GroupManageActivity.class);
    }

    private CommonWebView webView;
    private LinearLayout loadingView;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_group_manage);
        webView = (CommonWebView) findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        // The suppressed lint warning on the class refers to this setting.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ManageWebViewClient());
        // A plain WebChromeClient is set, so the page runs with the library's default chrome
        // handling.
        webView.setWebChromeClient(new WebChromeClient());
        loadingView = (LinearLayout) findViewById(R.id.loading);
        CookieSyncManager.syncCookieToX5Webview(this);
        // The cookies are synced before the page is requested.
        webView.loadUrl(SBClient.BASE_WEB_URL + "team/manage/");
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when the WebView has no earlier page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy, and any exception is printed so
        // super.onDestroy still runs.
        if (webView != null) {
            try {
                ViewGroup viewGroup = (ViewGroup)webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }

                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private class ManageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation, including redirects, hides the WebView until onPageFinished shows
            // it again.
            loadingView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView follow links and redirects itself, so the page
            // can navigate and build back history.
            return false;
        }
    }
}
