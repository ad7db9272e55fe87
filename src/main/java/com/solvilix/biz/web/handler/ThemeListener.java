/*
 * Switches a hosted web page between day and night looks. On create it keeps the BrowserView. It
 * applies force dark when the host intent or app setting asks for night and the WebView supports
 * it, and it exposes a nightModeObj bridge to the page. BooleanResult events later flip force dark
 * and call the page's onNightModeChanged callback, while webview/mask native URLs show or hide a
 * cover over the view.
 */
package com.solvilix.biz.web.handler;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import app.eventbus.EventBusPoster;
import app.result2.BooleanResult;

import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.nightmode.renderer.NightThemeCover;

import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;

public class ThemeListener extends WebViewListenerAdapter {

    /**
     * Anchored only at the start, so any URL beginning with this prefix counts, including ones
     * with a query such as ?open=false.
     */
    private static final String REGEX_QUERY_STATUS = "^solvilix.native.app://webview/mask";
    private static final Pattern PATTERN_QUERY_STATUS = Pattern.compile(REGEX_QUERY_STATUS);
    private boolean mMaskShowing;
    /**
     * True only when force dark is available and the raw view is a platform WebView; this guards
     * the casts in showDark and showLight.
     */
    private boolean mSysDarkSupported;
    private BrowserView mWebView;

    protected ThemeListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && PATTERN_QUERY_STATUS.matcher(url).find();
    }

    private void hideMask() {
        if (!mMaskShowing) return;
        mMaskShowing = false;
        NightThemeCover.hideCover(mWebView.getView());
    }

    private void initTheme() {
        // Any failure in these feature checks is swallowed, leaving mSysDarkSupported false so
        // later theme calls skip force dark.
        try {
            View web = mWebView.getRawWebView();
            mSysDarkSupported =
                    WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) &&
                            web instanceof WebView;
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY) && web instanceof WebView) {
                WebSettingsCompat.setForceDarkStrategy(((WebView) web).getSettings(), 1);
            }
        } catch (Throwable ingore) {
        }
        // The intent extra wins, and without it the current app night setting decides; only the
        // night case is applied here.
        boolean isNightModeIntentExtra = mWebViewHost.getIntent().getBooleanExtra("is_night_mode", DayNightModeUtils.shouldUseNightMode());
        if (isNightModeIntentExtra) {
            showDark();
        }
    }

    private void notifyNightModeChanged(boolean nightMode) {
        // With true this injects
        // window.nightModeObj.onNightModeChanged&&window.nightModeObj.onNightModeChanged(true);
        // the && guard skips the call when the page defines no callback.
        String pattern = "window.nightModeObj.onNightModeChanged&&" + "window.nightModeObj.onNightModeChanged(%s)";
        mWebView.injectScript(pattern.replace("%s", String.valueOf(nightMode)));
    }

    @SuppressLint("RequiresFeature")
    private void showDark() {
        if (mSysDarkSupported) {
            WebSettingsCompat.setForceDark(((WebView) mWebView.getRawWebView()).getSettings(), 2);
        }
    }

    @SuppressLint("RequiresFeature")
    private void showLight() {
        if (mSysDarkSupported) {
            WebSettingsCompat.setForceDark(((WebView) mWebView.getRawWebView()).getSettings(), 0);
        }
    }

    private void showMask() {
        if (mMaskShowing) return;
        mMaskShowing = true;
        NightThemeCover.showCover(mWebView.getView());
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        mWebView = webView;
        EventBusPoster.postDelayedEvent(this);
        initTheme();
        mWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public boolean getIsNightMode() {
                // Reads the live app setting on each call, not the intent extra used at start.
                return DayNightModeUtils.shouldUseNightMode();
            }

            @JavascriptInterface
            public boolean isListenSupport() {
                return true;
            }
        }, "nightModeObj");
    }

    @Override
    public void onDestroy() {
        EventBusPoster.postEventAsync(this);
        super.onDestroy();
    }

    public void onEventMainThread(BooleanResult result) {
        // Events arriving before onCreate are ignored.
        if (mWebView == null) return;
        if (result.enabled) showDark();
        else showLight();
        notifyNightModeChanged(result.enabled);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (checkNativeCall(url)) {
            try {
                Uri uri = Uri.parse(url);
                // A missing open parameter defaults to showing; open=false or open=0 hides.
                boolean show = uri.getBooleanQueryParameter("open", true);
                if (show) {
                    showMask();
                } else {
                    hideMask();
                }
            } catch (Throwable ignore) {
            }
            // The mask URL is always consumed, even if parsing failed, so the view never tries to
            // load it.
            return true;
        }
        return super.onUrlLoading(url);
    }

}
