/*
 * Turns a page's navigation to the native quit URL into a quit call on the bound Flutter view.
 */
package com.solvilix.biz.flutter.webview;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlutterQuitListener extends WebViewListenerAdapter {

    private static final String URL_QUIT = "^solvilix.native.app://webview/quit$";
    private static final Pattern PATTERN_QUIT = Pattern.compile(URL_QUIT);
    private BayFlutterWebView mPlatformWebView;

    protected FlutterQuitListener(WebViewHost host) {
        super(host);
    }

    public void bindPlatformWebView(BayFlutterWebView platformWebView) {
        mPlatformWebView = platformWebView;
    }

    @Override
    public boolean checkNativeCall(String call) {
        Matcher matcher = PATTERN_QUIT.matcher(call);
        return matcher.find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (checkNativeCall(url)) {
            // mPlatformWebView must be bound first; returning true keeps the URL from loading.
            mPlatformWebView.sendQuit();
            return true;
        }
        return false;
    }
}
