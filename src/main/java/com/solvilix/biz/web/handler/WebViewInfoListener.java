/*
 * Answers the page's webview/info native URL by turning the host service's extra headers for the
 * current activity into JSON. That JSON is handed to window.nativeBridge.onGetWebViewInfo as a
 * single string argument, and onCreate keeps the BrowserView the reply is injected into.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.webview.BayWebViewService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;

public class WebViewInfoListener extends WebViewListenerAdapter {

    /**
     * Anchored at both ends, so a query string or trailing slash makes the URL fall through
     * unhandled.
     */
    private final static String WEBVIEW_INFO = "^solvilix.native.app://webview/info$";
    private final static Pattern PATTERN_WEBVIEW_INFO = Pattern.compile(WEBVIEW_INFO);
    private BrowserView mWebView;

    protected WebViewInfoListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && PATTERN_WEBVIEW_INFO.matcher(url).find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url != null && PATTERN_WEBVIEW_INFO.matcher(url).find()) {
            Map<String, String> webviewInfo = BayWebViewService.getInstance().getExtraHeaders(mWebViewHost.getActivity());
            if (webviewInfo != null && mWebView != null) {
                Gson gson = new GsonBuilder().create();
                String infoStr = gson.toJson(webviewInfo);
                mWebView.injectScript("window.nativeBridge&&window.nativeBridge.onGetWebViewInfo&&window.nativeBridge.onGetWebViewInfo("
                        + "'" + infoStr + "'"
                        + ")");
            }
            // The info URL is consumed even when no headers or view are available, in which case
            // the page gets no callback.
            return true;
        }
        return false;
    }
}
