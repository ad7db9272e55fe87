package com.solvilix.biz.web.util;

import android.app.Activity;

import com.solvilix.base.http.cookiestore.CookieSyncManager;

import webview.api.BrowserView;

/**
 * Binds a page's web view to the signed-in user: the app's login cookies go to the web view
 * before its page loads.
 */
public class WebViewBinder {

    public static void bind(Activity activity, BrowserView webView) {
        CookieSyncManager.syncCookieToX5Webview(activity);
    }
}
