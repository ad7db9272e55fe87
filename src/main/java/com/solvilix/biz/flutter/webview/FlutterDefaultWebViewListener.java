/*
 * Adapts the default web view listener to a Flutter host. The base back, quit and quit-intercept
 * handlers are swapped for Flutter versions, each Flutter handler is bound to the platform view,
 * and opening a new page is sent to Dart instead of starting an activity. registerHandlers chooses
 * the handler classes, and onHandlerConfigure receives the built instances and keeps references.
 * The constructor then binds them.
 */
package com.solvilix.biz.flutter.webview;

import com.solvilix.biz.web.handler.BackListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.QuitInterceptListener;
import com.solvilix.biz.web.handler.QuitListener;
import com.solvilix.biz.web.handler.WebViewListener;

import com.solvilix.biz.web.host.WebViewHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlutterDefaultWebViewListener extends DefaultWebViewListener {

    private final BayFlutterWebView mBayFlutterWebView;
    private FlutterQuitListener mQuitListener;
    private FlutterBackListener mBackListener;
    private FlutterSessionListener mSessionListener;
    private FlutterQuitInterceptListener mQuitInterceptorListener;
    private FlutterCustomProtocolListener mCustomProtocolListener;
    private FlutterRouteListener mFlutterRouteListener;

    /**
     * The six handler fields are set only in onHandlerConfigure, so this binding needs that
     * configuration to have run inside super(host). Java keeps values assigned during the super
     * constructor for fields that have no initializer.
     */
    protected FlutterDefaultWebViewListener(WebViewHost host, BayFlutterWebView platformWebView) {
        super(host);
        mQuitListener.bindPlatformWebView(platformWebView);
        mBackListener.bindPlatformWebView(platformWebView);
        mSessionListener.bindPlatformWebView(platformWebView);
        mQuitInterceptorListener.bindPlatformWebView(platformWebView);
        mFlutterRouteListener.bindPlatformWebView(platformWebView);
        mCustomProtocolListener.bindPlatformWebView(platformWebView);
        mBayFlutterWebView = platformWebView;
    }

    /**
     * Backs the isQuitIntercepted channel call in BayFlutterWebView.
     */
    public boolean isQuitIntercepted() {
        return mQuitInterceptorListener.isQuitIntercepted();
    }

    @Override
    protected void onHandlerConfigure(List<WebViewListener> registeredHandlers) {
        super.onHandlerConfigure(registeredHandlers);
        // Keeps one instance per Flutter handler type. If a type appears twice, the later one
        // wins; a type that is absent leaves its field null.
        for (WebViewListener handler : registeredHandlers) {
            if (handler instanceof FlutterQuitListener) {
                mQuitListener = (FlutterQuitListener) handler;
            } else if (handler instanceof FlutterBackListener) {
                mBackListener = (FlutterBackListener) handler;
            } else if (handler instanceof FlutterSessionListener) {
                mSessionListener = (FlutterSessionListener) handler;
            } else if (handler instanceof FlutterQuitInterceptListener) {
                mQuitInterceptorListener = (FlutterQuitInterceptListener) handler;
            } else if (handler instanceof FlutterRouteListener) {
                mFlutterRouteListener = (FlutterRouteListener) handler;
            } else if (handler instanceof FlutterCustomProtocolListener) {
                mCustomProtocolListener = (FlutterCustomProtocolListener) handler;
            }
        }
    }

    @Override
    protected List<Class<? extends WebViewListener>> registerHandlers() {
        // The base class must return a mutable list, since classes are removed and added in place.
        List<Class<? extends WebViewListener>> handlers = super.registerHandlers();
        handlers.remove(BackListener.class);
        handlers.remove(QuitListener.class);
        handlers.remove(QuitInterceptListener.class);
        // The six Flutter classes go to the front in this order, ahead of the remaining base
        // handlers. For a base list [A, BackListener, B], the result is FlutterBack, FlutterQuit,
        // FlutterSession, FlutterQuitIntercept, FlutterRoute, FlutterCustomProtocol, A, B.
        handlers.addAll(0, new ArrayList<>(Arrays.asList(
                FlutterBackListener.class,
                FlutterQuitListener.class,
                FlutterSessionListener.class,
                FlutterQuitInterceptListener.class,
                FlutterRouteListener.class,
                FlutterCustomProtocolListener.class)));
        return handlers;
    }

    @Override
    protected void startNewActivity(String url) {
        // The URL is handed to Dart as newPage rather than opened in a new activity.
        mBayFlutterWebView.openNewPage(url);
    }
}
