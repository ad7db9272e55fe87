/*
 * Gives every WebViewListener callback an empty body and makes checkNativeCall and onUrlLoading
 * return false. A subclass therefore overrides only the callbacks it needs, and anything it leaves
 * alone neither acts nor intercepts a URL.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;

public abstract class WebViewListenerAdapter extends WebViewListener {

    protected WebViewListenerAdapter(WebViewHost webViewHost) {
        super(webViewHost);
    }

    /**
     * A listener that only follows the page claims no native call.
     */
    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onLoadResource(BrowserView webView, String resourceUrl) {

    }

    @Override
    public void onReceivedError(BrowserView webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onRenderProcessGone(BrowserView webView, boolean crash) {

    }

    @Override
    public void onReceivedError(BrowserView webView, WebResourceRequest request, WebResourceError error) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onReceiveDownloadTask(String url) {

    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // False lets the URL load normally; subclasses that claim a URL return true instead.
        return false;
    }
}
