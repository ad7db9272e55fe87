/*
 * Adds a 2dp-tall horizontal loading bar across the top of the BayWebView, hidden at first, and
 * uses each progress report to set the bar's value, showing it below 100 percent and hiding it at
 * 100 or above.
 */
package com.solvilix.lib.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A BayWebView with a loading bar along its top, shown while a page loads.
 */
public class ProgressBayWebView extends BayWebView {

    private final WebViewProgressBar mProgressBar;

    public ProgressBayWebView(Context context) {
        this(context, null);
    }

    public ProgressBayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new WebViewProgressBar(context);
        // 2dp is converted to pixels for the screen density, e.g. 6 px at density 3; the cast
        // truncates any fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressChanged(int percentage) {
        mProgressBar.setProgress(percentage);
        // Any later report under 100 shows the bar again.
        mProgressBar.setVisibility(percentage >= 100 ? View.GONE : View.VISIBLE);
    }
}
