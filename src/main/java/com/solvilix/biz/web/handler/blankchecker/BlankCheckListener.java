package com.solvilix.biz.web.handler.blankchecker;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;
import webview.api.ValueCallbackListener;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;

/**
 * Checks each finished page for a blank body and reports one to the listener the web service
 * set, with the page's last load error and render process failure.
 */
public class BlankCheckListener extends WebViewListenerAdapter {

    private static final String CHECK_VERSION = "1";
    private static final String CHECK_SCRIPT =
            "(function(){return document.body ? document.body.innerHTML.trim().length : 0;})()";

    public interface BlankDetectedListener {
        void onBlankDetected(String checkVersion, String url, String errorMsg, String consoleMsg,
                             String renderProcessMsg);
    }

    private static BlankDetectedListener sListener;

    public static void setBlankDetectedListener(BlankDetectedListener listener) {
        sListener = listener;
    }

    private BrowserView mWebView;
    private String mErrorMsg = "";
    private String mRenderProcessMsg = "";

    protected BlankCheckListener(WebViewHost host) {
        super(host);
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        mWebView = webView;
    }

    @Override
    public void onReceivedError(BrowserView webView, int errorCode, String description, String failingUrl) {
        mErrorMsg = errorCode + ": " + description;
    }

    @Override
    public void onReceivedError(BrowserView webView, WebResourceRequest request, WebResourceError error) {
        mErrorMsg = error.getErrorCode() + ": " + error.getDescription();
    }

    @Override
    public void onRenderProcessGone(BrowserView webView, boolean crash) {
        mRenderProcessMsg = crash ? "crash" : "killed";
    }

    @Override
    public void onPageFinished(final String url) {
        final String errorMsg = mErrorMsg;
        final String renderProcessMsg = mRenderProcessMsg;
        mErrorMsg = "";
        mRenderProcessMsg = "";
        if (mWebView == null || sListener == null) {
            return;
        }
        mWebView.evaluateJavascript(CHECK_SCRIPT, new ValueCallbackListener<String>() {
            @Override
            public void onReceiveValue(String length) {
                if ("0".equals(length) && sListener != null) {
                    sListener.onBlankDetected(CHECK_VERSION, url, errorMsg, "", renderProcessMsg);
                }
            }
        });
    }
}
