/*
 * Routes a URL through one ordered, app-wide list of UrlHandler objects. handleUrlByHandlers gives
 * each handler the chance to handle it, and openUrlWithFlag gives each the chance to open it; the
 * first handler that returns true ends the search. When no handler opens the link and demotion is
 * false, the URL is shown in a WebView screen. The deprecated BizActivity methods only forward to
 * these.
 */
package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.link.WhiteListHandler;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import urlhandler.ActionUrlHandler;
import urlhandler.LinkUrlHandler;
import urlhandler.PageUrlHandler;
import urlhandler.RouteUrlHandler;
import urlhandler.SchemeUrlHandler;
import urlhandler.UrlHandler;

public class UrlRouter {
    /**
     * Static, so every caller in the process uses the same list, and the order of the list is the
     * order in which handlers are consulted.
     */
    private static final List<UrlHandler> handlers = new ArrayList<>();

    static {
        handlers.add(new SchemeUrlHandler());
        handlers.add(new RouteUrlHandler());
        handlers.add(new LinkUrlHandler());
        handlers.add(new PageUrlHandler());
        handlers.add(new ActionUrlHandler());
        handlers.add(new WhiteListHandler());
    }

    public static void addHandler(UrlHandler urlHandler) {
        // Appended at the end, so an added handler is tried only after the built-in ones have all
        // declined.
        handlers.add(urlHandler);
    }

    @Deprecated
    public static boolean handleUrlFromActivity(BizActivity bizActivity, String url) {
        return handleUrlByHandlers(bizActivity, url);
    }

    public static boolean handleUrlByHandlers(Renderable renderable, String url) {
        // Unlike openUrlWithFlag, there is no blank check here; each handler receives the URL as
        // given.
        for (UrlHandler handler: handlers)
            if (handler.handle(renderable, url))
                return true;

        return false;
    }

    @Deprecated
    public static boolean openUrlFromActivity(BizActivity bizActivity, String url) {
        return openUrlFromActivityWithFlag(bizActivity, url, false);
    }

    @Deprecated
    public static boolean openUrlFromActivityWithFlag(BizActivity bizActivity, String url, boolean demotion) {
        return openUrlWithFlag(bizActivity, url, demotion);
    }

    public static boolean openUrl(Renderable renderable, String url) {
        return openUrlWithFlag(renderable, url, false);
    }

    public static boolean openUrlWithFlag(Renderable renderable, String url, boolean demotion) {
        // A blank URL returns false before any handler is consulted and before the WebView
        // fallback.
        if (StringUtils.isBlank(url))
            return false;

        for (UrlHandler handler: handlers)
            if (handler.open(renderable, url))
                return true;

        // 没有合适的处理器处理链接，且 demotion 为 false 时，使用 WebView 打开链接
        if (!demotion) {
            // The fallback always returns true, so with demotion false any non-blank URL counts as
            // opened.
            renderable.startActivity(
                    new WebIntentBuilder(renderable.getContext())
                            .url(url)
                            .webViewListener(DefaultWebViewListener.class)
                            .buildIntent()
            );

            return true;
        }

        return false;
    }
}
