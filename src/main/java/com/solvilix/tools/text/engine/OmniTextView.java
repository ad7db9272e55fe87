/*
 * A RecyclerView that always uses a vertical LinearLayoutManager and reports mostly vertical drags
 * to a listener without consuming them. dispatchTouchEvent stores the down point. Each later move
 * whose vertical travel from that point exceeds the touch slop, and is larger than the horizontal
 * travel, calls ScrollTrendCallback with that vertical distance.
 */
package com.solvilix.tools.text.engine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class OmniTextView extends RecyclerView {

    /**
     * Smallest movement in pixels, scaled for the display, that counts as a drag rather than a
     * tap.
     */
    private int touchSlop;

    private float downX = 0;
    private float downY = 0;

    private ScrollTrendCallback scrollTrendCallback;

    public OmniTextView(Context context) {
        super(context);
        init();
    }

    public OmniTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OmniTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getX() - downX;
                float deltaY = ev.getY() - downY;
                // Example: down at y=100, move to y=130 while x drifts by 5, slop 24. Since 30 >
                // 24 and 5 < 30, onScrollTrend(30) fires, and it repeats on every such move, not
                // once per gesture.
                if (Math.abs(deltaY) > touchSlop) {
                    if (scrollTrendCallback != null && Math.abs(deltaX) < Math.abs(deltaY)) {
                        scrollTrendCallback.onScrollTrend(deltaY);
                    }
                }
                break;
        }
        // The event always continues to RecyclerView, so reporting a trend never stops normal
        // scrolling.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnScrollTrendCallback(ScrollTrendCallback scrollTrendCallback) {
        this.scrollTrendCallback = scrollTrendCallback;
    }

    public interface ScrollTrendCallback {
        void onScrollTrend(float distanceY);
    }
}
