/*
 * ScrollView that passes each scroll offset change to one optional listener, together with itself
 * and the new and old offsets.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener each time it scrolls.
 */
public class SolvilixScrollView extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public SolvilixScrollView(Context context) {
        super(context);
    }

    public SolvilixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Only one listener is held; a later call replaces it, and null stops the calls.
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the platform's own handling is done before the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }
}
