/*
 * Holds the browser view given through setWebView and, on request, renders the whole page into one
 * bitmap through WebViewCapture.
 */
package com.solvilix.biz.sharing.sdk.snapshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.webview4.WebViewCapture;
import webview.api.BrowserView;

/**
 * 把当前网页整页截成一张图, 用作分享图片
 */
public class WebViewSnapshotHelper {

    private final Activity activity;

    private BrowserView webView;

    public WebViewSnapshotHelper(Activity activity) {
        this.activity = activity;
    }

    public void setWebView(BrowserView webView) {
        this.webView = webView;
    }

    /**
     * 整页截图; 还没有网页或网页没有大小时为 null
     */
    public Bitmap snapshot() {
        if (webView == null) {
            return null;
        }
        // Each call makes a fresh capture of the view that was set last, so the bitmap shows the
        // page as it is at that moment.
        return WebViewCapture.captureFullPage(webView);
    }

    /**
     * 截图在本页完成, 不经由其它页面返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
