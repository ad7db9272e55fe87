/*
 * Configures the discovery page's web view listener. It passes the host and an optional back
 * listener up to ListenerBackListener. After the parent has filled the handler list, it gives each
 * ShareV2Listener in that list the discovery share business name.
 */
package com.solvilix.listen.home.discovery;

import androidx.annotation.Keep;

import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.listen.common.web.ListenerBackListener;

import java.util.List;

import com.solvilix.biz.web.host.WebViewHost;

/**
 * 发现 web view 配置
 */
@Keep
public class DiscoveryDefaultWebViewListener extends ListenerBackListener {

    public DiscoveryDefaultWebViewListener(WebViewHost host) {
        super(host);
    }

    public DiscoveryDefaultWebViewListener(WebViewHost host, OnBackListener backListener) {
        super(host, backListener);
    }

    @Override
    protected void onHandlerConfigure(List<WebViewListener> handlerList) {
        // The parent runs first, so the loop also reaches the handlers the parent added. A list
        // with no ShareV2Listener is left unchanged.
        super.onHandlerConfigure(handlerList);
        for (WebViewListener listener : handlerList) {
            if (listener instanceof ShareV2Listener) {
                ((ShareV2Listener) listener).setBizName("discover_webview_share_v2");
            }
        }
    }
}
