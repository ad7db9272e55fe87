/*
 * Adds handling of the webview/back native link on top of ListenWebViewListener. checkNativeCall
 * reports that link as a native call. onUrlLoading intercepts it only when an OnBackListener was
 * supplied and onCreate has already captured the web view. In that case it steps back in web
 * history when possible, otherwise it calls the listener, and it consumes the url either way.
 */
package com.solvilix.listen.common.web;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;

public class ListenerBackListener extends ListenWebViewListener {
    private BrowserView mWebView;
    private final OnBackListener mListener;
    /**
     * Anchored at the start, so the prefix with any suffix counts as a back link.
     */
    private static final String URL_BACK = "^solvilix.native.app://webview/back";
    private static final Pattern PATTERN_BACK = Pattern.compile(URL_BACK);

    /**
     * Creates the listener with no OnBackListener. Back links are then never intercepted in
     * onUrlLoading and go to super.
     */
    @Keep
    protected ListenerBackListener(WebViewHost webViewHost) {
        this(webViewHost, null);
    }

    public ListenerBackListener(WebViewHost webViewHost, OnBackListener listener) {
        super(webViewHost);
        mListener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }

    private boolean shouldInterceptBackEvent() {
        return mListener != null;
    }

    @Override
    public boolean checkNativeCall(String url) {
        if (PATTERN_BACK.matcher(url).find()) {
            return true;
        }
        return super.checkNativeCall(url);
    }

    @Override
    public void onCreate(BrowserView webView, Bundle state) {
        super.onCreate(webView, state);
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // With no listener, or with a null or empty url, the url goes straight to
        // ListenWebViewListener's handling.
        if (shouldInterceptBackEvent() && !TextUtils.isEmpty(url)) {
            // Before onCreate has run, mWebView is null, so a back link falls through to super
            // instead of being consumed.
            if (PATTERN_BACK.matcher(url).find() && null != mWebView) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else if (mListener != null) {
                    mListener.onBack();
                }
                return true;
            }
            return super.onUrlLoading(url);
        }
        return super.onUrlLoading(url);
    }
}
