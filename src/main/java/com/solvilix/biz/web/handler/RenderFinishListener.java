/*
 * Consumes the exact render-finished URL and does nothing more. Because equals() is used, any
 * query or extra text leaves the URL unhandled.
 */
package com.solvilix.biz.web.handler;

import com.solvilix.biz.web.host.WebViewHost;

public class RenderFinishListener extends WebViewListenerAdapter {

    protected RenderFinishListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url.equals("solvilix.native.app://webview/render-finished");
    }

    @Override
    public boolean onUrlLoading(String url) {
        return checkNativeCall(url);
    }
}
