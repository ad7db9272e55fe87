/*
 * Defines the callbacks a web page helper receives from its host: lifecycle, page and resource
 * loading, errors, downloads, render-process loss, and a chance to claim URLs as native calls.
 * Each listener keeps the WebViewHost it was built with, and subclasses use it to reach the
 * activity and intent.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;

public abstract class WebViewListener {

    /**
     * Fixed at construction; subclasses read the activity and intent through it.
     */
    protected final WebViewHost mWebViewHost;

    protected WebViewListener(WebViewHost webViewHost) {
        this.mWebViewHost = webViewHost;
    }

    /**
     * 判断是否是native call
     *
     * @param url 要判断的url
     * @return 是否是native调用
     */
    public abstract boolean checkNativeCall(String url);

    public abstract void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState);

    public abstract void onLoadResource(BrowserView webView, String url);

    public abstract void onReceivedError(BrowserView webView, int errorCode, String description,
                                         String failingUrl);

    public abstract void onReceivedError(BrowserView webView, WebResourceRequest request,
                                         WebResourceError error);

    public abstract void onDestroy();

    public abstract void onPageFinished(String url);

    public abstract void onPageStarted(String url);

    public abstract void onReceiveDownloadTask(String url);

    public abstract void onRenderProcessGone(BrowserView webView, boolean crash);

    /**
     * @param url 要加载的url
     * @return 是否拦截
     */
    public abstract boolean onUrlLoading(@Nullable String url);

}
