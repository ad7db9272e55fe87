package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;

public class KeyboardListener extends WebViewListenerAdapter {

    /**
     * Anchored only at the start, so trailing parameters still match.
     */
    private static final String URL_BIND_KEYBOARD = "^solvilix.native.app://webview/bind_keyboard";

    private static final Pattern PATTERN_BIND_KEYBOARD = Pattern.compile(URL_BIND_KEYBOARD);

    private BrowserView mWebView;

    protected KeyboardListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return PATTERN_BIND_KEYBOARD.matcher(url).find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if(checkNativeCall(url) && mWebView != null) {
            mWebView.reload();
            return true;
        }

        return false;
    }

}
