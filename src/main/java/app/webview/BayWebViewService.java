/*
 * Singleton WebViewHost that forwards its calls to a delegate installed through setDelegate or
 * initDelegate. bindWebView, getViewFactory, getConfig and initialize throw until a delegate is
 * installed, and setDebugEnabled does nothing until then. The static init only prepares the
 * platform WebView for the current process, setting a data directory suffix and creating the
 * cookie sync manager, so initDelegate must still run before those calls.
 */
package app.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.solvilix.kit.ProcessUtils;

import java.util.Map;

import webview.api.WebViewHost;

public class BayWebViewService implements WebViewHost {

    /**
     * Set only by initDelegate and never reset.
     */
    private boolean initialized = false;
    private WebViewHost delegate;

    private BayWebViewService() {
    }

    private void checkInitialized() {
        if (!isInitialized()) {
            throw new RuntimeException("webservice not initialized, call BayWebViewService init first");
        }
    }

    private static void initCookieSync(Context context) {
        CookieSyncManager.createInstance(context);
    }


    /**
     * The holder class is loaded on the first getInstance call, giving lazy creation that class
     * initialization makes thread-safe.
     */
    private static class SingletonHolder {
        private final static BayWebViewService instance = new BayWebViewService();
    }

    public static BayWebViewService getInstance() {
        return SingletonHolder.instance;
    }

    public static void init(Context context) {
        setDataDirectorySuffix(context);
        initCookieSync(context);
    }

    public static void setDataDirectorySuffix(Context context) {
        // WebView.setDataDirectorySuffix exists only from API 28, where processes of one app may
        // not share a WebView data directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = ProcessUtils.getProcessName(context);
        // The main process, whose name equals the package name, keeps the default directory; any
        // other process uses its full process name as the suffix.
        if (!TextUtils.equals(context.getPackageName(), processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }


    @Override
    public void bindWebView(WebViewConfig webViewConfig) {
        checkInitialized();
        delegate.bindWebView(webViewConfig);
    }

    @Override
    public ConsoleLogSink getConsoleSink() {
        return delegate.getConsoleSink();
    }

    @Override
    public WebViewFactory getViewFactory() throws RuntimeException {
        checkInitialized();
        return delegate.getViewFactory();
    }

    @Override
    public Map<String, String> getExtraHeaders(Context context) {
        return delegate.getExtraHeaders(context);
    }

    @Override
    public WebViewConfig getConfig() {
        checkInitialized();
        return delegate.getConfig();
    }

    @Override
    public void setConsoleSink(ConsoleLogSink consoleSink) {
        delegate.setConsoleSink(consoleSink);
    }

    @Override
    public void initialize(Context context) {
        checkInitialized();
        delegate.initialize(context);
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        if (!isInitialized()) {
            return;
        }
        delegate.setDebugEnabled(enabled);
    }

    public WebViewHost getDelegate() {
        return delegate;
    }

    public void setDelegate(WebViewHost delegate) {
        initDelegate(delegate, null);
    }

    public void initDelegate(WebViewHost host, WebViewConfig config) {
        this.delegate = host;
        // The host is bound before the flag is set, so a bindWebView that throws leaves the
        // service uninitialized; setDelegate passes a null config.
        host.bindWebView(config);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
