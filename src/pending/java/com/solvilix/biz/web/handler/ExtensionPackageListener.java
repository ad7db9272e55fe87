/*
 * Exposes a NewExtensionPackageListener object to page JavaScript under the name
 * onNewExtensionPackageAvailableListener as soon as the WebView is created.
 */
package com.solvilix.biz.web.handler;

import com.solvilix.biz.extension.NewExtensionPackageListener;
import com.solvilix.biz.web.core.IWebView;
import com.solvilix.biz.web.host.WebViewHost;

public class ExtensionPackageListener extends WebViewListenerAdapter {

    protected ExtensionPackageListener(WebViewHost host) {
        super(host);
    }

    @Override
    public void onCreate(IWebView webView) {
        webView.addJavascriptInterface(new NewExtensionPackageListener(),
                "onNewExtensionPackageAvailableListener");
    }
}
