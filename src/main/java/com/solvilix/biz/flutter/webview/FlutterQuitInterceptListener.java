/*
 * Tracks, per page, whether the page wants to handle quitting itself, and answers the page's
 * request for back and forward state. Flags come either from a query parameter seen in
 * onPageStarted or from the page navigating to the intercept URL; both write into one map keyed by
 * the URL with its query removed. isQuitIntercepted reads the flag for the current URL and, when
 * it is set, calls the page's quit hook with "back". onCreate must run first, because it supplies
 * the browser view that the other steps read.
 */
package com.solvilix.biz.flutter.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import webview.api.BrowserView;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import com.solvilix.biz.web.host.WebViewHost;

import java.util.HashMap;
import java.util.regex.Pattern;

import logging.Logger;

public class FlutterQuitInterceptListener extends WebViewListenerAdapter {
    /*
     * 拦截webview中的 退出流程
     * solvilix.native.app://webview/intercept_quit
     *
     * 前端通过拼接参数声明当前页面是否支持退出拦截
     * 在当前 Url 的 query 中增加如下参数声明是否支持退出拦截，否则默认为"不支持"
     * 同一Url可多次声明是否支持，最近一次为准
     * solvilix_native_quit_intercept=true/false
     * solvilix_native_quit_intercept=true 需要拦截
     * solvilix_native_quit_intercept=false 不需要拦截
     */
    private static final Pattern QUIT_PATTERN = Pattern.compile("^solvilix.native.app://webview/intercept_quit$");
    /*
     * 查询当前webview的前进和后退状态
     */
    private static final Pattern STATE_PATTERN = Pattern.compile("^solvilix.native.app://webview/back_forward_status$");
    private static final String KEY_QUIT_INTERCEPT = "solvilix_native_quit_intercept";
    private final HashMap<String, Boolean> mQuitInterceptMap = new HashMap<>();
    private BrowserView mWebView;
    private BayFlutterWebView mPlatformWebView;

    protected FlutterQuitInterceptListener(WebViewHost host) {
        super(host);
    }

    /*
     * Url配置为需要拦截 -> true
     * Url配置为不拦截 -> false
     * Url未配置 -> false
     */
    private boolean checkNeedQuitIntercept() {
        // A missing view or an empty URL both mean no interception.
        if (mWebView == null) {
            return false;
        }
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            return false;
        }
        try {
            // The lookup key is built the same way as in onPageStarted, by clearing only the
            // query.
            Uri uri = Uri.parse(mWebView.getUrl())
                    .buildUpon()
                    .clearQuery()
                    .build();
            final Boolean isIntercepted = mQuitInterceptMap.get(uri.toString());
            return isIntercepted != null && isIntercepted;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isWebViewCanGoBack() {
        // Both state checks report false while no browser view has been stored.
        return mWebView != null && mWebView.canGoBack();
    }

    private boolean isWebViewCanGoForward() {
        return mWebView != null && mWebView.canGoForward();
    }

    private void onBackIntercept() {
        if (mWebView == null) {
            return;
        }
        // 前端根据参数做区分
        mWebView.injectScript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")");
    }

    private void onCloseIntercept() {
        if (mWebView == null) {
            return;
        }
        // 前端根据参数做区分
        mWebView.injectScript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"close\")");
    }

    public void bindPlatformWebView(BayFlutterWebView platformWebView) {
        mPlatformWebView = platformWebView;
    }

    @Override
    public boolean checkNativeCall(String call) {
        // Both patterns are anchored at both ends, so only the exact URLs match.
        return QUIT_PATTERN.matcher(call).find() || STATE_PATTERN.matcher(call).find();
    }

    /**
     * Asking is not free of side effects: when the flag is set for the current page, the page is
     * told that back was pressed before true is returned.
     */
    public boolean isQuitIntercepted() {
        if (!checkNeedQuitIntercept()) {
            return false;
        }
        onBackIntercept();
        return true;
    }

    @Override
    public void onCreate(BrowserView browserView, @Nullable Bundle bundle) {
        super.onCreate(browserView, bundle);
        // Stores the view that every later check and script injection uses.
        mWebView = browserView;
    }

    @Override
    public void onPageStarted(String url) {
        // url query中声明的标志位
        try {
            Uri uri = Uri.parse(url);
            // Only pages that carry the parameter update the map; a page without it keeps its
            // earlier flag. getBooleanQueryParameter gives false for "false" or "0" and true for
            // any other value, so ?solvilix_native_quit_intercept=1 stores true.
            if (uri.getQueryParameter(KEY_QUIT_INTERCEPT) != null) {
                Uri pageUri = uri.buildUpon().clearQuery().build();
                boolean shouldIntercept = uri.getBooleanQueryParameter(KEY_QUIT_INTERCEPT, false);
                mQuitInterceptMap.put(pageUri.toString(), shouldIntercept);
            }
        } catch (Exception e) {
            Logger.error("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
        }
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // An empty URL is not handled here.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (QUIT_PATTERN.matcher(url).find()) {
            // 前端JS注入的标志位
            try {
                // The flag goes to the page currently shown, read from the web view, not to the
                // intercept URL. A missing view throws and is logged, and the URL still counts as
                // handled.
                Uri uri = Uri.parse(mWebView.getUrl())
                        .buildUpon()
                        .clearQuery()
                        .build();
                mQuitInterceptMap.put(uri.toString(), true);
            } catch (Throwable e) {
                Logger.error("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
            }
            return true;
        } else if (STATE_PATTERN.matcher(url).find()) {
            // JS 查询navite来前后退状态
            if (mWebView != null) {
                // %s writes each boolean as true or false, giving for example { canGoBack: true,
                // canGoForward: false}.
                mWebView.injectScript(String.format("if (window.nativeBridge && window.nativeBridge.onNativeBackForwardStatus) window.nativeBridge.onNativeBackForwardStatus({ canGoBack: %s, canGoForward: %s})", isWebViewCanGoBack(), isWebViewCanGoForward()));
            }
            return true;
        } else {
            return false;
        }
    }
}
