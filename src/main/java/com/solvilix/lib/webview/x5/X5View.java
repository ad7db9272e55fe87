package com.solvilix.lib.webview.x5;

import android.webkit.WebView;

import com.solvilix.lib.webview.BayWebView;

/**
 * The BrowserView of the X5 kernel: the page is drawn by the view of the X5 web view it wraps.
 */
public class X5View extends BayWebView {

    public X5View(BayX5WebView webView) {
        super(webView.getContext(), (WebView) webView.getView());
    }
}
