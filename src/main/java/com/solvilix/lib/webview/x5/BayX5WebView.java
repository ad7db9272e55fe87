package com.solvilix.lib.webview.x5;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view, made by X5WebKernel's view factory.
 */
public class BayX5WebView extends WebView {

    public BayX5WebView(Context context) {
        super(context);
    }
}
