/*
 * Base screen that finishes a social login on the app's own server inside an X5 web view.
 * Subclasses supply the completion URL and what to do once the server redirects to the site root.
 * onCreate wipes the web view's cookies, copies the app's cookies into it and loads the URL. The
 * web view client reloads that URL until a csrftoken cookie appears. It calls onAuthSuccess the
 * first time the root is requested, follows only links under /social/ and blocks all others.
 */
package com.solvilix.biz.sns;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.solvilix.R;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.CommonWebView;
import com.solvilix.community.view.IndicatorWrapper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.apache.commons.lang.StringUtils;

public abstract class SnsAuthActivity extends BizActivity {

    /**
     * Reaching exactly this URL is taken as the sign that the server finished the login.
     */
    private final static String homeUrl = HttpUrlBuilder.getAbsoluteUrl("/");

    /**
     * Prefix of the only links the web view is allowed to follow.
     */
    private final static String socialUrl = HttpUrlBuilder.getAbsoluteUrl("/social/");

    private CommonWebView webView;

    private IndicatorWrapper progressIndicator;

    /**
     * Starts at 1 and is tested by retryCount++ < 5: page finishes at counts 1 to 4 reload, so at
     * most four reloads, and the fifth finish without the cookie stops.
     */
    private int retryCount = 1;

    private String authUrl;

    /**
     * Makes onAuthSuccess run at most once even if the root URL is requested again.
     */
    private boolean redirectHandled;

    protected abstract void onAuthSuccess(String url);

    /**
     * Called once from onCreate, after the cookies have been reset.
     */
    protected abstract String buildAuthUrl();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_sns_auth);
        progressIndicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        webView = (CommonWebView) findViewById(R.id.content);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // No cache, so every load, including the retries, goes to the server.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        // The sync manager is created before CookieManager is used. The old cookies are removed
        // before the app's cookies are copied in, so the page starts from the app's session.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        com.solvilix.base.http.cookiestore.CookieSyncManager.syncCookieToX5Webview(this);
        // Kept in a field because onPageFinished compares each finished URL with it.
        authUrl = buildAuthUrl();
        webView.loadUrl(authUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen rather than going back in the web view's history.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent before destroy(), and errors are only printed so
        // super.onDestroy still runs.
        if (webView != null) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressIndicator.showIndicator();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The cookie string may be null; StringUtils.contains returns false for null, so that
            // counts as the cookie missing.
            String cookie = CookieManager.getInstance().getCookie(url);
            // reload the auth page until the csrf cookie has been set, at most a few times
            if (StringUtils.equals(authUrl, url)
                    && !StringUtils.contains(cookie, "csrftoken")) {
                // When the retries run out, the indicator is hidden.
                if (retryCount++ < 5) {
                    webView.loadUrl(authUrl);
                } else {
                    progressIndicator.hideIndicator();
                }
            } else {
                progressIndicator.hideIndicator();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals(homeUrl) && !redirectHandled) {
                redirectHandled = true;
                onAuthSuccess(url);
            }
            if (url.startsWith(socialUrl)) {
                webView.loadUrl(url);
            }
            // Returning true stops the web view loading the URL itself; /social/ links are loaded
            // explicitly and every other link is dropped, the root included.
            return true;
        }
    };

}
