/*
 * Extends the X5 web view so that one registered listener hears about each scroll as a movement
 * delta rather than as absolute positions. onScrollChanged first lets the superclass handle the
 * change. Then, if a callback was set through setScrollChangedCallback, it reports the view and
 * the difference between the new and old origins. With no callback the scroll passes silently.
 */
package com.solvilix.biz.common.cview.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.biz.common.cview.X5WebView;
import com.tencent.smtt.sdk.WebView;

public class X5ObservableWebView extends X5WebView {
    private ScrollChangedCallback mChangedCallback;

    public interface ScrollChangedCallback {
        void onScrolled(WebView webView, int horizontalOffset, int verticalOffset);
    }

    public X5ObservableWebView(Context context) {
        super(context);
    }

    public X5ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int curHorizontalOrigin, int curVerticalOrigin,
                                   int oldHorizontalOrigin, int oldVerticalOrigin) {
        super.onScrollChanged(curHorizontalOrigin, curVerticalOrigin,
                oldHorizontalOrigin, oldVerticalOrigin);
        if (mChangedCallback != null) {
            // Offsets are the new origin minus the old one, so scrolling from y=300 to y=420
            // reports +120 and scrolling back reports -120.
            mChangedCallback.onScrolled(this,
                    curHorizontalOrigin - oldHorizontalOrigin,
                    curVerticalOrigin - oldVerticalOrigin
            );
        }
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one, and passing null stops
     * reporting.
     */
    public void setScrollChangedCallback(ScrollChangedCallback changedCallback) {
        this.mChangedCallback = changedCallback;
    }
}
