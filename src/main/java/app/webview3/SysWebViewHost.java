/*
 * Implements WebViewHost on the platform WebView. initialize clears the synced cookies. The
 * factory syncs cookies before building each BaySysWebView and wraps it in a SysBrowserView. The
 * first view built records the Chromium version from its user agent, and getExtraHeaders then
 * sends that version. The config and console sink are held as plain fields for later lookup.
 */
package app.webview3;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.sys.BaySysWebView;
import com.solvilix.lib.webview.sys.SysBrowserView;

import java.util.HashMap;
import java.util.Map;

import webview.api.BrowserView;
import webview.api.WebViewHost;

public class SysWebViewHost  implements WebViewHost {

    private WebViewHost.WebViewFactory factory;
    private WebViewHost.WebViewConfig clientCallback;
    private WebViewHost.ConsoleLogSink settingsProvider;

    public SysWebViewHost() {
        this(new DefaultWebViewFactory());
    }

    /**
     * Returns the context unchanged; DefaultWebViewFactory passes each view's context through it
     * before createView.
     */
    public static Context unwrapContext(Context context) {
        return context;
    }

    public SysWebViewHost(WebViewHost.WebViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public void initialize(Context context) {
        CookieSync.clearCookies(context);
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        // 开启 WebView debug 能力
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public void bindWebView(WebViewHost.WebViewConfig config) {
        this.clientCallback = config;
    }

    @Override
    public WebViewHost.ConsoleLogSink getConsoleSink() {
        return settingsProvider;
    }

    @Override
    public WebViewHost.WebViewFactory getViewFactory() {
        return factory;
    }

    @Override
    public Map<String, String> getExtraHeaders(Context context) {
        // A new map on each call. Before any view is built the version is null, so the header
        // value is null; after a failed parse it holds the fallback text.
        Map<String, String> extraHeaders = new HashMap<>();
        String chromeVersion = UserAgentInfo.getChromeVersion();
        extraHeaders.put("sys_chromium_version", chromeVersion);
        return extraHeaders;
    }

    @Override
    public WebViewHost.WebViewConfig getConfig() {
        return clientCallback;
    }

    @Override
    public void setConsoleSink(WebViewHost.ConsoleLogSink provider) {
        this.settingsProvider = provider;
    }

    public static class DefaultWebViewFactory implements WebViewHost.WebViewFactory {

        @Override
        public BrowserView createWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
            // Cookies are synced before the view exists, so the new view starts with them.
            CookieSync.syncCookies(context);
            BaySysWebView webView = createView(unwrapContext(context), attrs);
            // Only the first view parses its user agent; later views reuse the stored value,
            // including the fallback text when that parse failed, since it is not empty.
            if (TextUtils.isEmpty(UserAgentInfo.getChromeVersion())) {
                UserAgentInfo.initChromeVersion(webView.getSettings().getUserAgentString());
            }
            return new SysBrowserView(webView);
        }

        /**
         * Subclasses can override this to build the view another way; this version uses only the
         * context.
         */
        protected BaySysWebView createView(Context context, @Nullable AttributeSet attrs) {
            return new BaySysWebView(context);
        }

    }
}
