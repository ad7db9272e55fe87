/*
 * A ScrollView whose touch scrolling stays off until setScroll(true). While it is off, the view
 * neither intercepts nor consumes touch events, so they pass to its children and parent. Every
 * real change of scroll position, from touch or from code, goes to the listener, which must be set
 * before the first such change.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomAnswerViewScrollView extends ScrollView {
    private boolean isScroll = false;

    public CustomAnswerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int dx = l - oldl;
        int dy = t - oldt;
        if (dx != 0 || dy != 0) {
            scrollListener.onScroll(this);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll ? super.onTouchEvent(ev) : false;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setScroll(boolean flag) {
        isScroll = flag;
    }

    protected OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(View view);
    }
}
