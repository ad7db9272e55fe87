/*
 * Supplies the X5 engine to the web view layer. Constructing it starts SDK init, it hands out a
 * factory that builds X5-backed views, and it reports the engine versions as extra headers. The
 * config and the console sink are plain stored values: bindWebView and setConsoleSink set them,
 * the getters return them, and they are null until set. The factory fills in the cached Chromium
 * version from a view's user agent when it is empty.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import x5env.X5Environment;

import webview.api.BrowserView;
import webview.api.WebViewHost;

public class X5WebKernel implements WebViewHost {

    private WebViewConfig kernelListener;
    private ConsoleLogSink kernelCallback;
    private WebViewFactory viewFactory;

    public X5WebKernel(Context context) {
        this(context, new X5WebViewFactory());
    }

    /**
     * Each construction runs TbsInitializer.initX5 again, before the factory is stored.
     */
    public X5WebKernel(Context context, WebViewFactory factory) {
        TbsInitializer.initX5(context);
        this.viewFactory = factory;
    }

    @Override
    public void bindWebView(WebViewConfig listener) {
        this.kernelListener = listener;
    }

    @Override
    public ConsoleLogSink getConsoleSink() {
        return this.kernelCallback;
    }

    @Override
    public WebViewFactory getViewFactory() {
        return viewFactory;
    }

    @Override
    public Map<String, String> getExtraHeaders(Context context) {
        // A new map is built on each call from X5Info, so the header values follow whatever X5Info
        // holds at that moment.
        Map<String, String> map = new HashMap<>();
        map.put("x5_core_version", String.valueOf(X5Info.getCoreVersion(context)));
        map.put("x5_sdk_version", String.valueOf(X5Info.getSdkVersion()));
        map.put("x5_chromium_version", String.valueOf(X5Info.getChromiumVersion()));
        return map;
    }

    @Override
    public WebViewConfig getConfig() {
        return this.kernelListener;
    }

    @Override
    public void setConsoleSink(ConsoleLogSink callback) {
        this.kernelCallback = callback;
    }

    @Override
    public void initialize(Context context) {
        // This environment init is a separate step from the SDK init that the constructor starts.
        X5Environment.init(context);
    }

    @Override
    public void setDebugEnabled(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public static class X5WebViewFactory implements WebViewFactory {

        @Override
        public BrowserView createWebView(@NonNull Context context, @Nullable AttributeSet set) {
            // The new X5 web view is wrapped in X5View before the environment is attached to the
            // context.
            X5View webView = new X5View(createX5WebView(context, set));
            X5Environment.attach(context);
            // The chromium version is taken from the user agent once it is unknown
            if (TextUtils.isEmpty(X5Info.getChromiumVersion())) {
                X5Info.updateChromiumVersion(webView.getSettings().getUserAgentString());
            }
            return webView;
        }

        /**
         * Subclasses can override this to supply a different BayX5WebView; the default ignores the
         * attribute set.
         */
        protected BayX5WebView createX5WebView(@NonNull Context context, @Nullable AttributeSet set) {
            return new BayX5WebView(context);
        }

    }

}
