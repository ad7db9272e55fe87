/* Stand-in for the Tencent X5 (TBS) browser kernel's WebViewClient: the page callbacks this app
   overrides; by default the WebView loads every URL itself. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
