/*
 * Hosts the discovery web page inside a SwipeRefreshLayout and runs its load life cycle. onResume
 * and onActivated both call onShow. onShow creates the web container once, then fetches the page
 * URL and loads it with night-mode and feature query parameters; the URL is cached after the first
 * successful fetch. loadState (idle, loading, loaded, error) decides whether a show triggers a new
 * load and whether focus or blur scripts are injected. The web view client moves loadState to
 * loaded or error when a page finishes. Pull-to-refresh reloads the current page, and release()
 * cancels pending URL requests.
 */
package com.solvilix.listen.home.discovery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.web.ListenerBackListener;

import logging.Logger;

import app.host.ActivityHost;
import app.webview.WebViewClientAdapter;

import rx.android.schedulers.AndroidSchedulers;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import webview.WebContainerCallback;
import webview.WebContainerFactory;
import webview.api.BrowserView;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;

public class DiscoveryWebController {

    private final Activity activity;
    private final ListenerBackListener.OnBackListener backListener;
    private final WebContainerCallback containerCallback;
    private final WebContainerFactory loader;
    private final SwipeRefreshLayout refreshLayout;
    /**
     * Holds the URL fetch subscriptions so release() can cancel any that are still running. After
     * unsubscribe, RxJava's CompositeSubscription also unsubscribes anything added later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * True between onResume and onPause. A page that finishes loading only gets the focus script
     * while this is set.
     */
    private boolean visible = false;

    // LOAD_STATE_IDLE 初始化, LOAD_STATE_LOADING 加载中, LOAD_STATE_LOADED 加载成功, LOAD_STATE_ERROR 加载失败
    private final static int LOAD_STATE_IDLE = 0, LOAD_STATE_LOADING = 1, LOAD_STATE_LOADED = 2, LOAD_STATE_ERROR = 3;
    /**
     * onShow sets LOADING before fetching, a failed URL request sets ERROR, and the client's
     * onUrlChanged sets LOADED or ERROR. IDLE and ERROR make the next show fetch again.
     */
    private int loadState = LOAD_STATE_IDLE;

    /**
     * Null until loadWebView first creates it. Every method that touches the web view checks for
     * null first.
     */
    @Nullable
    private BayWebViewContainer container;

    /**
     * Set on the first successful fetch. Later fetches, such as retries after a page error, reuse
     * it and skip the network request.
     */
    private String url;

    public DiscoveryWebController(Activity activity, ListenerBackListener.OnBackListener backListener,
                                  WebContainerCallback containerCallback) {
        // Built before the factory, which is constructed with this layout.
        this.refreshLayout = new SwipeRefreshLayout(activity);
        this.activity = activity;
        this.backListener = backListener;
        this.containerCallback = containerCallback;
        this.loader = new WebContainerFactory(activity, refreshLayout);
        this.refreshLayout.setColorSchemeResources(R.color.color_26b396);
        this.refreshLayout.setOnRefreshListener(this::refresh);
        // Lets the pull-to-refresh gesture start only while the page is scrolled to the top; see
        // canChildScrollUp.
        this.refreshLayout.setOnChildScrollUpCallback(this::canChildScrollUp);
    }

    public View getView() {
        return refreshLayout;
    }

    public void onResume() {
        visible = true;
        onShow();
    }

    public void onPause() {
        // Cleared before anything else, so a page that finishes after leaving the screen does not
        // get the focus script.
        visible = false;
        // 离开时,通知 web 页面 blur
        if (loadState == LOAD_STATE_LOADED) {
            notifyCoursePageBlur();
        }
    }

    /**
     * Unlike onResume, this leaves visible unchanged. A page finishing later therefore only gets
     * focus if the controller is already resumed.
     */
    public void onActivated() {
        onShow();
    }

    public void release() {
        subscriptions.unsubscribe();
    }

    private void onShow() {
        // 确保 web view 已创建
        loadWebView();
        // view 显示时, 通知 web 页面 onFocus
        if (loadState == LOAD_STATE_LOADED) {
            notifyDiscoverPageFocus();
        }
        // 发现无加载或者已加载但是出错, 重新加载
        if (loadState == LOAD_STATE_IDLE || loadState == LOAD_STATE_ERROR) {
            log("need to load url");
            loadState = LOAD_STATE_LOADING;
            fetchUrl();
        } else {
            log("do not need to load url");
        }

    }

    private void fetchUrl() {
        // With a cached URL the page loads directly. Otherwise the URL is requested on an IO
        // thread and handled on the main thread.
        if (!TextUtils.isEmpty(this.url)) {
            loadPageUrl(url);
            return;
        }
        Subscription s = ListenService2.getInstance(activity)
                .getDiscoverWebPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    // A stream error marks the load as failed and stops the spinner, so the next
                    // show retries.
                    loadState = LOAD_STATE_ERROR;
                    refreshLayout.setRefreshing(false);
                })
                .subscribe(SBRespController.create(null, new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String url) {
                        DiscoveryWebController.this.url = url;
                        loadPageUrl(url);
                    }
                }));
        subscriptions.add(s);
    }


    /**
     * Has three paths. If the factory has already loaded a web view, it returns at once. If a
     * container exists but has not loaded, it only shows the spinner. Otherwise it creates the
     * container with the discovery listener and an error-tracking client, and hands it to the
     * callback.
     */
    private void loadWebView() {
        if (loader.isLoaded()) {
            // webview 加载过
            log("web view loaded");
            return;
        }

        if (container != null) {
            refreshLayout.setRefreshing(true);
            return;
        }

        log("load web view");
        this.refreshLayout.setRefreshing(true);

        ActivityHost host = new ActivityHost(activity);
        // 设置 web view 监听器
        DiscoveryDefaultWebViewListener listener = new DiscoveryDefaultWebViewListener(host, backListener);

        // 创建 web view
        container = loader.createContainer(host, listener, new WebViewClientAdapter() {

            // Holds the last negative error code since the page started, or 0 if there was none.
            // Non-negative codes are ignored.
            private int lastErrorCode = 0;

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageStarted(String url) {
                log("on page started");
                // Reset on every page start, so an error from an earlier load does not mark a
                // later reload as failed.
                this.lastErrorCode = 0;
            }

            @Override
            public void onReceiveError(BrowserView view, WebResourceRequest request, WebResourceError error) {
                int errorCode = error.getErrorCode();
                log("onReceivedError2: " + error.getDescription() + ", code: " + errorCode);
                if (errorCode < 0) {
                    this.lastErrorCode = errorCode;
                }
            }

            @Override
            public void onReceivedError(BrowserView view, int errorCode, String description, String failingUrl) {
                log("onReceivedError1: " + description + " , code: " + failingUrl);
                if (errorCode < 0) {
                    this.lastErrorCode = errorCode;
                }
            }

            @Override
            public void onUrlChanged(String url) {
                log("on page finished");
                // Treated as the end of a page load. For example, a start followed by an error
                // with code -2 gives ERROR, and the next onShow fetches again. A start with no
                // negative error gives LOADED.
                loadState = this.lastErrorCode == 0 ? LOAD_STATE_LOADED : LOAD_STATE_ERROR;
                // 页面加载完成, 如果 view 显示, 通知 web 页面 onFocus
                if (visible) {
                    notifyDiscoverPageFocus();
                }
                // Stops the spinner from both the initial load and pull-to-refresh.
                refreshLayout.setRefreshing(false);
            }
        });

        // Reached only once, because later calls return early while container is non-null.
        containerCallback.onContainerReady(container);
    }

    private void notifyDiscoverPageFocus() {
        if (container == null) {
            return;
        }
        // The guard inside the script makes it do nothing when the page defines no such handler.
        container.getWebView().injectScript("window.onAppDiscoverPageFocus && window.onAppDiscoverPageFocus()");
    }

    private void notifyCoursePageBlur() {
        if (container == null) {
            return;
        }
        container.getWebView().injectScript("window.onAppCoursePageBlur && window.onAppCoursePageBlur()");
    }

    private void refresh() {
        if (container != null) {
            // Reloads the current page only; it neither refetches the URL nor sets loadState here.
            // The client callbacks update loadState when the reload finishes.
            container.getWebView().reload();
        }
    }

    private boolean canChildScrollUp(SwipeRefreshLayout layout, View child) {
        // Returns true while the page is scrolled down, which keeps the refresh layout from
        // claiming the drag.
        return container != null && container.getWebView().getWebScrollY() > 0;
    }

    /**
     * Returns without loading if no container exists yet.
     */
    private void loadPageUrl(String url) {
        if (container == null) {
            return;
        }

        StringBuilder urlBuilder = new StringBuilder();
        // Adds the flags with & when the URL already has a query, otherwise with ?. For example,
        // in day mode a URL ending in ?a=1 becomes
        // ?a=1&is_night_mode=false&bay_wvbc=true&is_discover_upgrade=true&solvilix_immersive_mode=true.
        urlBuilder.append(url)
                .append(url.contains("?") ? "&" : "?")
                .append("is_night_mode=")
                .append(DayNightModeUtils.shouldUseNightMode() ? "true" : "false")
                .append("&")
                .append("bay_wvbc=true&is_discover_upgrade=true")
                .append("&solvilix_immersive_mode=true");

        container.getWebView().loadUrl(urlBuilder.toString());
    }

    private static void log(String message) {
        Logger.d("DiscoveryView", message);
    }

}
