/*
 * Catches the page's logout URL and passes logout to Dart over the login channel, through the
 * bound Flutter view.
 */
package com.solvilix.biz.flutter.webview;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlutterSessionListener extends WebViewListenerAdapter {
    /*-----------------Start:  账户相关------------------*/
    private static final String ACCOUNT_LOGOUT = "^solvilix.native.app://account/logout";
    /**
     * Prefix match: any URL starting with the logout address, including one with a query, triggers
     * logout.
     */
    private final Pattern PATTERN_ACCOUNT_LOGOUT = Pattern.compile(ACCOUNT_LOGOUT);
    private BayFlutterWebView mPlatformWebView;

    protected FlutterSessionListener(WebViewHost host) {
        super(host);
    }

    private void logout() {
        mPlatformWebView.sendLogout();
    }

    public void bindPlatformWebView(BayFlutterWebView platformWebView) {
        mPlatformWebView = platformWebView;
    }

    @Override
    public boolean checkNativeCall(String call) {
        Matcher matcher = PATTERN_ACCOUNT_LOGOUT.matcher(call);
        return matcher.find();
    }


    @Override
    public boolean onUrlLoading(String url) {
        // Matches directly with the same pattern as checkNativeCall; returning true stops the page
        // from loading the URL.
        Matcher matcher = PATTERN_ACCOUNT_LOGOUT.matcher(url);
        if (matcher.find()) {
            logout();
            return true;
        }
        return false;
    }
}
