/*
 * Styles the host activity's window from the page URL and from page script. The start URL in the
 * intent and each page-start URL are checked for an immersive-mode flag and for a status-bar style
 * of 0 or 1 that picks dark or light icons. Immersive mode hides the action bar and toolbar shadow
 * and lets content draw under a transparent status bar. A bayViewObj bridge lets script change the
 * style, close the activity and read the status-bar height in dp. Nothing here is undone, so later
 * pages can only turn immersive mode on.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;

import logging.Logger;

import com.solvilix.biz.common.BizActivity;

import com.solvilix.biz.R;

import com.solvilix.biz.web.host.WebViewHost;

import util.DensityUtils;

import webview.api.BrowserView;

public class WindowListener extends WebViewListenerAdapter {


    private static final String BAY_JS_OBJECT_NAME = "bayViewObj";
    private static final String KEY_IMMERSIVE_MODE = "solvilix_immersive_mode";
    private static final String KEY_STATUS_BAR_STYLE = "solvilix_statusbar_style";
    private static final int STATUS_BAR_STYLE_BLACK = 0;
    private static final int STATUS_BAR_STYLE_WHITE = 1;
    private static final String TAG = "WindowListener";

    protected WindowListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    private void checkImmersiveMode(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            // solvilix_immersive_mode=true or =1 opens immersive mode; =false, =0 or no parameter
            // leaves the window as it is.
            if (uri.getQueryParameter(KEY_IMMERSIVE_MODE) != null
                    && uri.getBooleanQueryParameter(KEY_IMMERSIVE_MODE, false)) {
                openImmersiveMode();
            }
        } catch (Throwable e) {
            Logger.log(TAG, "Uri parse exception." + url + " " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void checkStatusBar(String url) {
        try {
            Uri uri = Uri.parse(url);
            String style = uri.getQueryParameter(KEY_STATUS_BAR_STYLE);
            if (style != null) {
                // A non-numeric value throws and is logged, and numbers other than 0 and 1 are
                // ignored; for example style=1 selects white, which turns light-status-bar
                // appearance off.
                int statusBarStyle = Integer.valueOf(style);
                if (statusBarStyle == STATUS_BAR_STYLE_BLACK) {
                    setStatusBarBlack();
                } else if (statusBarStyle == STATUS_BAR_STYLE_WHITE) {
                    setStatusBarWhite();
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "Uri parse exception." + url + " " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void openImmersiveMode() {
        // 隐藏 actionbar
        if (mWebViewHost.getActivity() instanceof BizActivity) {
            ActionBar actionBar =
                    ((BizActivity) mWebViewHost.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        //隐藏 阴影
        View shadow = mWebViewHost.getActivity().findViewById(R.id.toolbar_shadow);
        if (shadow != null) {
            shadow.setVisibility(View.GONE);
        }
        // View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 沉浸式状态栏，状态栏不隐藏
        Window window = mWebViewHost.getActivity().getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the page draw under the status bar and LAYOUT_STABLE keeps insets
        // steady; OR-ing with the current flags keeps any already set.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);

        // The window must draw system bar backgrounds for the transparent status-bar colour to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Claims no URL; this listener only reacts to page starts.
        return false;
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        webView.addJavascriptInterface(new WindowJsBridge(), BAY_JS_OBJECT_NAME);
        Intent intent = mWebViewHost.getIntent();
        // Without an intent or url extra only the bridge is installed; otherwise the start URL is
        // styled before the first page begins.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        checkImmersiveMode(url);
        checkStatusBar(url);
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        // Runs for every page start, so a later page can switch the status-bar style or turn on
        // immersive mode.
        checkImmersiveMode(url);
        checkStatusBar(url);
    }

    /**
     * Black style: dark status-bar icons; white style: light ones.
     */
    private void setStatusBarBlack() {
        Window window = mWebViewHost.getActivity().getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    private void setStatusBarWhite() {
        Window window = mWebViewHost.getActivity().getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }

    public class WindowJsBridge {

        @JavascriptInterface
        public void changeStatusbarStyle(final int style) {
            // The window change is posted to the UI thread, since the bridge call may arrive on
            // another thread.
            mWebViewHost.getActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (style == STATUS_BAR_STYLE_BLACK) {
                                setStatusBarBlack();
                            } else if (style == STATUS_BAR_STYLE_WHITE) {
                                setStatusBarWhite();
                            }
                        }
                    }
            );
        }

        @JavascriptInterface
        public void closeWebview() {
            mWebViewHost.getActivity().finish();
        }

        @JavascriptInterface
        public int getStatusbarHeight() {
            // Converts pixels to dp with truncation: 73 px at density 3.0 gives 24.33, returned as
            // 24.
            int height = DensityUtils.getStatusBarHeight(mWebViewHost.getActivity());
            float density = mWebViewHost.getActivity().getResources()
                    .getDisplayMetrics().density;
            return (int) (height / density);
        }
    }

}
