/*
 * All three constructors pass their arguments straight to X5WebView; the class adds no fields or
 * behaviour of its own.
 */
package com.solvilix.biz.common.cview.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.biz.common.cview.X5WebView;

/**
 * X5 网页视图, 放在带进度条的网页页面里用; 进度由页面的 WebChromeClient 处理
 */
public class X5ProgressBarWebView extends X5WebView {

    public X5ProgressBarWebView(Context context) {
        super(context);
    }

    public X5ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5ProgressBarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
