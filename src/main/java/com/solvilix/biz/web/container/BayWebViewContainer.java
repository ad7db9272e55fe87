package com.solvilix.biz.web.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.host.ListenerRegistry;
import app.webview.WebViewClientAdapter;
import webview.api.BrowserView;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;

/**
 * Connects a page's web view to its listener: every URL the page loads (the native calls of its
 * scripts included) is offered to the listener first, and the page's start, finish, error and
 * download events reach it too.
 */
public class BayWebViewContainer {

    private final WebViewHost mHost;
    private final WebViewListener mListener;
    private final BrowserView mWebView;
    private final String mAppendedUserAgent;

    private BayWebViewContainer(Builder builder) {
        mHost = builder.host;
        mListener = builder.listener;
        mWebView = builder.webView;
        mAppendedUserAgent = builder.appendedUserAgent;
    }

    public BrowserView getWebView() {
        return mWebView;
    }

    /**
     * Wires the web view to the listener, then loads the intent's "url" unless the listener takes
     * it.
     */
    public void onCreate(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        View raw = mWebView.getRawWebView();
        if (raw instanceof WebView) {
            WebView webView = (WebView) raw;
            if (!TextUtils.isEmpty(mAppendedUserAgent)) {
                WebSettings settings = webView.getSettings();
                settings.setUserAgentString(settings.getUserAgentString() + " " + mAppendedUserAgent);
            }
            webView.setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    mListener.onReceiveDownloadTask(url);
                }
            });
        }
        mWebView.setWebViewClient(new ListenerClient());
        mListener.onCreate(mWebView, savedInstanceState);

        String url = intent != null ? intent.getStringExtra("url") : null;
        if (!TextUtils.isEmpty(url) && !mListener.onUrlLoading(url)) {
            mWebView.loadUrl(url);
        }
    }

    public void onDestroy() {
        mListener.onDestroy();
        mWebView.release();
    }

    public BrowserView getBrowserView() {
        return mWebView;
    }

    // A page that sets its own client on the web view forwards each callback here.
    private final ListenerClient mClient = new ListenerClient();

    public boolean shouldOverrideUrl(String url) {
        return mClient.shouldOverrideUrl(url);
    }

    public boolean isExternalUrl(String url) {
        return mClient.isExternalUrl(url);
    }

    public void onPageStarted(String url) {
        mClient.onPageStarted(url);
    }

    public void onPageFinished(String url) {
        mClient.onPageFinished(url);
    }

    public void onUrlChanged(String url) {
        mClient.onUrlChanged(url);
    }

    public void onReceivedError(BrowserView view, int errorCode, String description, String failingUrl) {
        mClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceiveError(BrowserView view, WebResourceRequest request, WebResourceError error) {
        mClient.onReceiveError(view, request, error);
    }

    /**
     * For a container embedded in a page (its host an app.host.ListenerRegistry, which keeps the
     * callbacks the listeners register but does not call them), the page hands its lifecycle to
     * the container, which passes it on to those callbacks. A host activity calls them itself.
     */
    private List<WebViewHost.ActivityCallbacks> callbacks() {
        if (mHost instanceof ListenerRegistry) {
            return new ArrayList<>(((ListenerRegistry) mHost).getListeners());
        }
        return Collections.emptyList();
    }

    public void handleIntent(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        onCreate(intent, savedInstanceState);
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onCreate(intent, savedInstanceState);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void saveState(Bundle outState) {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onSaveInstanceState(outState);
        }
    }

    public void resume() {
        View raw = mWebView.getRawWebView();
        if (raw instanceof WebView) {
            ((WebView) raw).onResume();
            ((WebView) raw).resumeTimers();
        }
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onResume();
        }
    }

    public void pause() {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onPause();
        }
        mWebView.pauseWebView();
    }

    /** The page went to the background: its scripts' timers stop until resume(). */
    public void suspend() {
        View raw = mWebView.getRawWebView();
        if (raw instanceof WebView) {
            ((WebView) raw).pauseTimers();
        }
    }

    public void stop() {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onStop();
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void onNewIntent(Intent intent) {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void destroy() {
        for (WebViewHost.ActivityCallbacks c : callbacks()) {
            c.onDestroy();
        }
        onDestroy();
    }

    private class ListenerClient extends WebViewClientAdapter {

        @Override
        public boolean shouldOverrideUrl(String url) {
            if (mHost instanceof SolvilixWebPageActivity && ((SolvilixWebPageActivity) mHost).interceptUrl(url)) {
                return true;
            }
            return mListener.onUrlLoading(url);
        }

        @Override
        public void onPageStarted(String url) {
            mListener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(String url) {
            mListener.onPageFinished(url);
        }

        @Override
        public void onReceivedError(BrowserView view, int errorCode, String description, String failingUrl) {
            mListener.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceiveError(BrowserView view, WebResourceRequest request, WebResourceError error) {
            mListener.onReceivedError(view, request, error);
        }
    }

    public static class Builder {

        private final WebViewHost host;
        private final WebViewListener listener;
        private final BrowserView webView;
        private String appendedUserAgent;

        public Builder(WebViewHost host, WebViewListener listener, BrowserView webView) {
            this.host = host;
            this.listener = listener;
            this.webView = webView;
        }

        public Builder appendUserAgent(String userAgent) {
            appendedUserAgent = userAgent;
            return this;
        }

        // The container draws no title, progress, share button or menu of its own (a host
        // activity's toolbar does); an embedded page asks for none of them.
        public Builder setTitleVisible(boolean visible) {
            return this;
        }

        public Builder setProgressVisible(boolean visible) {
            return this;
        }

        public Builder setShareVisible(boolean visible) {
            return this;
        }

        public Builder setMenuVisible(boolean visible) {
            return this;
        }

        // nor a pull-to-refresh of its own
        public Builder setRefreshEnabled(boolean enabled) {
            return this;
        }

        public BayWebViewContainer build() {
            return new BayWebViewContainer(this);
        }
    }
}
