/*
 * Registers URL handlers and a WebView listener at global scope. registerGlobalListeners adds
 * fresh checkin, quote and message handler instances to UrlRouter on each call, and
 * registerWebViewListeners adds CheckinListener by class to the default WebView listeners.
 */
package app.checkin.ids;

import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.web.handler.CheckinListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import handler.CheckinUrlHandler;
import handler.MessageUrlHandler;
import handler.QuoteUrlHandler;

/**
 * 统一管理 URL Router 的 Handler 注入主要是 Global Listeners 和各种 WebView 的
 */

public class GlobalListenerRegistry {

    public void registerGlobalListeners() {
        UrlRouter.addHandler(new CheckinUrlHandler());
        UrlRouter.addHandler(new QuoteUrlHandler());
        UrlRouter.addHandler(new MessageUrlHandler());
    }

    public void registerWebViewListeners() {
        DefaultWebViewListener.addGlobalWebViewListener(CheckinListener.class);
    }
}
