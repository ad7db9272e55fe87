/*
 * Lets a web page take over the back button and the toolbar home item. An intercept flag is kept
 * per page, keyed by the page URL without its query. onPageStarted sets the flag from the
 * KEY_QUIT_INTERCEPT parameter, and the intercept_quit native call sets it to true. While the
 * current page's flag is true, back and home return true and become onNativeQuitClicked("back") or
 * ("close") calls in the page. The back_forward_status call is answered by injecting the web
 * view's canGoBack and canGoForward.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.regex.Pattern;

import logging.Logger;
import com.solvilix.biz.web.host.WebViewHost;
import webview.api.BrowserView;

public class QuitInterceptListener extends WebViewListenerAdapter {

    private static final String KEY_QUIT_INTERCEPT = "solvilix_native_quit_intercept";
    /**
     * Both patterns are anchored at start and end, so a URL with a query or any extra text does
     * not match.
     */
    private static final Pattern QUIT_PATTERN = Pattern.compile("^solvilix.native.app://webview/intercept_quit$");

    private static final Pattern STATE_PATTERN = Pattern.compile("^solvilix.native.app://webview/back_forward_status$");

    private final HashMap<String, Boolean> mQuitInterceptMap = new HashMap<>();

    private BrowserView mWebView;

    protected QuitInterceptListener(WebViewHost webViewHost) {
        super(webViewHost);
        webViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                WebViewHost.ActivityCallbacks.super.onCreate(intent, savedInstanceState);
            }

            @Override
            public void onStart() {
                WebViewHost.ActivityCallbacks.super.onStart();
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                WebViewHost.ActivityCallbacks.super.onRestoreInstanceState(savedInstanceState);
            }

            @Override
            public void onResume() {
                WebViewHost.ActivityCallbacks.super.onResume();
            }

            @Override
            public void onPause() {
                WebViewHost.ActivityCallbacks.super.onPause();
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                WebViewHost.ActivityCallbacks.super.onSaveInstanceState(outState);
            }

            @Override
            public void onStop() {
                WebViewHost.ActivityCallbacks.super.onStop();
            }

            @Override
            public void onDestroy() {
                WebViewHost.ActivityCallbacks.super.onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                WebViewHost.ActivityCallbacks.super.onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                WebViewHost.ActivityCallbacks.super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return WebViewHost.ActivityCallbacks.super.onCreateOptionsMenu(menu);
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return WebViewHost.ActivityCallbacks.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @SensorsDataInstrumented
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Without an active intercept the item is left unhandled here. The tracking helper
                // is called on every return path.
                if (!checkNeedQuitIntercept()) {
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return false;
                }
                // Only the home item is intercepted; other items still return false.
                if (item.getItemId() == android.R.id.home) {
                    QuitInterceptListener.this.onCloseIntercept();
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return true;
                }
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            }

            @Override
            public boolean onBackPressed() {
                if (!checkNeedQuitIntercept())
                    return false;
                // The back press is claimed here and passed to the page instead.
                QuitInterceptListener.this.onBackIntercept();
                return true;
            }
        });
    }

    /**
     * Returns false when there is no web view, no URL, no entry for the page, or a URL that cannot
     * be parsed. Only a stored true turns interception on.
     */
    private boolean checkNeedQuitIntercept() {
        if (mWebView == null) {
            return false;
        }

        if (TextUtils.isEmpty(mWebView.getUrl())) {
            return false;
        }
        try {
            Uri uri = Uri.parse(mWebView.getUrl());
            uri = uri.buildUpon().clearQuery().build();
            Boolean status = mQuitInterceptMap.get(uri.toString());
            return status == null ? false : status;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isWebViewCanGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    private boolean isWebViewCanGoForward() {
        return mWebView != null && mWebView.canGoForward();
    }

    private void onBackIntercept() {
        if (mWebView == null) {
            return;
        }
        // Each && guard stops the script when the bridge or the function is missing, so pages
        // without the handler get no script error.
        mWebView.injectScript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")");
    }

    private void onCloseIntercept() {
        if (mWebView == null) {
            return;
        }
        mWebView.injectScript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"close\")");
    }

    @Override
    public boolean checkNativeCall(String url) {
        return QUIT_PATTERN.matcher(url).find() || STATE_PATTERN.matcher(url).find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
    }

    @Override
    public void onPageStarted(String url) {
        try {
            Uri uri = Uri.parse(url);
            // getQueryParameter is non-null only when the parameter is present, so pages without
            // it leave any stored flag unchanged.
            String key = uri.getQueryParameter(KEY_QUIT_INTERCEPT);
            if (key != null) {
                Uri keyUri = uri.buildUpon().clearQuery().build();
                // getBooleanQueryParameter treats false or 0, in any case, as false, and any other
                // value, empty included, as true. So =1 and = both store true, and =0 stores
                // false.
                boolean status = uri.getBooleanQueryParameter(KEY_QUIT_INTERCEPT, false);
                mQuitInterceptMap.put(keyUri.toString(), status);
            }
        } catch (Exception e) {
            Logger.warn("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
        }
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (QUIT_PATTERN.matcher(url).find()) {
            try {
                // The key comes from the page now shown in the web view, not from the native URL.
                // This call can only turn the flag on.
                Uri uri = Uri.parse(mWebView.getUrl());
                uri = uri.buildUpon().clearQuery().build();
                mQuitInterceptMap.put(uri.toString(), true);
            } catch (Throwable tr) {
                Logger.warn("QuitInterceptorListener", "Uri parse exception." + url + " " + tr.getMessage());
            }
            return true;
        }

        if (STATE_PATTERN.matcher(url).find()) {
            if (mWebView != null) {
                // Booleans format as true or false, giving a literal such as { canGoBack: true,
                // canGoForward: false}.
                mWebView.injectScript(String.format("if (window.nativeBridge && window.nativeBridge.onNativeBackForwardStatus) window.nativeBridge.onNativeBackForwardStatus({ canGoBack: %s, canGoForward: %s})", isWebViewCanGoBack(), isWebViewCanGoForward()));
            }
            return true;
        }

        return false;
    }
}
