/*
 * A ScrollView that reports every scroll change to one listener. It also calls onScrollTop when
 * the scroll Y is 0 and onScrollBottom when the viewport's bottom reaches the first child's
 * height. Both edge calls repeat on each change made while at the edge.
 */
package com.solvilix.ui.cview.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SlideScrollView extends ScrollView {
    private OnScrollViewListener scrollListener;

    public SlideScrollView(Context context) {
        super(context);
    }

    public SlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }

        // Example: a height of 800 with a 2000-pixel child reports the bottom once t reaches 1200.
        if (scrollListener != null && getHeight() + t >= getChildAt(0).getHeight()) {
            scrollListener.onScrollBottom();
        }

        if (scrollListener != null && t == 0) {
            scrollListener.onScrollTop();
        }

    }

    public interface OnScrollViewListener {

        void onScrollTop();

        void onScrolled(int l, int t, int oldl, int oldt);

        void onScrollBottom();

    }

    public void setOnScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }


}
