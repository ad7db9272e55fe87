package com.solvilix.lib.webview.sys;

import com.solvilix.lib.webview.BayWebView;

/**
 * The BrowserView of the system kernel, around the platform web view it is given.
 */
public class SysBrowserView extends BayWebView {

    public SysBrowserView(BaySysWebView webView) {
        super(webView.getContext(), webView);
    }
}
