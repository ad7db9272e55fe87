/*
 * Turns a page's navigation to the native back URL into a back call on the bound Flutter view, and
 * marks that navigation as handled.
 */
package com.solvilix.biz.flutter.webview;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlutterBackListener extends WebViewListenerAdapter {

    private static final String URL_BACK = "^solvilix.native.app://webview/back";
    private static final Pattern PATTERN_BACK = Pattern.compile(URL_BACK);
    private BayFlutterWebView mPlatformWebView;

    protected FlutterBackListener(WebViewHost host) {
        super(host);
    }

    /**
     * Must be called before any URL reaches onUrlLoading; FlutterDefaultWebViewListener does this
     * in its constructor.
     */
    public void bindPlatformWebView(BayFlutterWebView platformWebView) {
        mPlatformWebView = platformWebView;
    }

    @Override
    public boolean checkNativeCall(String call) {
        Matcher matcher = PATTERN_BACK.matcher(call);
        return matcher.find();
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (checkNativeCall(url)) {
            mPlatformWebView.sendBack();
            return true;
        }
        return false;
    }
}
