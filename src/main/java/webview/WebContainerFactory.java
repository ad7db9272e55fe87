/*
 * Creates at most one web container per factory. It uses a ProgressBayWebView that fills the given
 * ViewGroup and wraps it in a container with title, progress, share and menu hidden. A second
 * createContainer call throws IllegalStateException.
 */
package webview;

import android.app.Activity;
import android.view.ViewGroup;

import app.host.ActivityHost;

import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.nightmode.renderer.NightThemeCover;

import webview.api.BrowserView;

/**
 * Factory for WebView Container
 */
public class WebContainerFactory {

    private final Activity activity;

    private final ViewGroup container;

    private boolean loaded;

    public WebContainerFactory(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public BayWebViewContainer createContainer(ActivityHost host,
                                               WebViewListener webViewListener,
                                               BrowserView.WebViewClient webViewClient) {
        if (loaded) {
            throw new IllegalStateException("load twice");
        }
        ProgressBayWebView webView = new ProgressBayWebView(activity);
        BayWebViewContainer webContainer = new BayWebViewContainer.Builder(host, webViewListener,webView)
                .setTitleVisible(false)
                .setProgressVisible(false)
                .setShareVisible(false)
                .setMenuVisible(false)
                .build();
        webContainer.getBrowserView().setWebViewClient(webViewClient);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The night theme cover is applied only when night mode is in use.
        if (DayNightModeUtils.shouldUseNightMode()) {
            NightThemeCover.showCover(webView);
        }
        // The activity's own intent is handled here, with no saved state.
        webContainer.handleIntent(activity.getIntent(), null);
        // Set only after every step has succeeded, so if any earlier step throws, isLoaded stays
        // false.
        loaded = true;
        return webContainer;
    }

}
