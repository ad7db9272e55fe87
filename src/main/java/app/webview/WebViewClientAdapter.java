/*
 * Base client for BrowserView with empty callbacks, so subclasses override only what they need; it
 * treats no URL as external, and sends request interception, page commits and loading changes
 * through WebViewClientHelper hooks.
 */
package app.webview;

import webview.api.BrowserView;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;
import webview.api.WebResourceResponse;
import webview.api.WebViewClientHelper;

public abstract class WebViewClientAdapter implements BrowserView.WebViewClient {

    @Override
    public boolean isExternalUrl(String url) {
        return false;
    }

    @Override
    public WebResourceResponse interceptRequest(BrowserView view, WebResourceRequest request) {
        // A subclass that overrides this, onPageCommitted or onLoadingChanged without calling
        // super loses the matching helper hook.
        return WebViewClientHelper.createRequestHook(this, view, request);
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onReceivedError(BrowserView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageCommitted(BrowserView view, String url) {
        WebViewClientHelper.applyUrlHook(this, view, url);
    }

    @Override
    public void onLoadingChanged(BrowserView view, boolean isLoading) {
        WebViewClientHelper.applyFlagHook(this, view, isLoading);

    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void onReceiveError(BrowserView view, WebResourceRequest request, WebResourceError error) {

    }

}
