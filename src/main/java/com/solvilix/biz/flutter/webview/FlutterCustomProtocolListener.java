/*
 * Forwards any URL that starts with the custom-protocol prefix to Dart, whole and unparsed, and
 * keeps the web view from loading it.
 */
package com.solvilix.biz.flutter.webview;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlutterCustomProtocolListener extends WebViewListenerAdapter {

    /**
     * Anchored only at the start, so any path or query after the prefix still matches and reaches
     * Dart intact.
     */
    private static final String URL = "^solvilix.native.app://flutter_webview_custom_protocol";
    private static final Pattern PATTERN = Pattern.compile(URL);

    private BayFlutterWebView mPlatformWebView;

    protected FlutterCustomProtocolListener(WebViewHost host) {
        super(host);
    }

    public void bindPlatformWebView(BayFlutterWebView platformWebView) {
        mPlatformWebView = platformWebView;
    }

    @Override
    public boolean checkNativeCall(String url) {
        Matcher matcher = PATTERN.matcher(url);
        return matcher.find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Returning true marks the URL as handled, so it is not loaded as a page.
        if (checkNativeCall(url)) {
            mPlatformWebView.sendCustomProtocol(url);
            return true;
        }
        return false;
    }
}
