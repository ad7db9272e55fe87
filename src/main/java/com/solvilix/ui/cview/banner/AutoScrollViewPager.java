/*
 * Turns pages on a timer posted to the main thread: startAutoScroll schedules a runnable that
 * moves to the next page and reposts itself every interval ms, while stopAutoScroll and detaching
 * from the window cancel it. Through reflection, the pager's scroller is replaced by one that
 * scales scroll durations, and only the timed page turns use the configured factor.
 */
package com.solvilix.ui.cview.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page every interval, wrapping from the last page to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;

    // The page turns of the auto scroll take this many times the scroller's usual time.
    private double autoScrollDurationFactor = 1.0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DurationScroller scroller;

    /**
     * Reposting itself after each turn keeps one start running until removeCallbacks.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollToNextItem();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        autoScrollDurationFactor = factor;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from stacking several cycles, which would turn
        // pages more often than interval.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    private void scrollToNextItem() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or a single page there is nothing to turn to, but the runnable still
        // reposts and checks again next time.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // Example: 4 pages at item 3 gives (3 + 1) % 4 = 0, the wrap to the first page.
        int item = (getCurrentItem() + 1) % adapter.getCount();
        if (scroller != null) {
            scroller.factor = autoScrollDurationFactor;
        }
        // The wrap to item 0 jumps without animation, while other turns animate at the scaled
        // duration. The factor goes back to 1 right after, so only scrolls started inside this
        // call are stretched and user swipes keep the normal speed.
        setCurrentItem(item, item != 0);
        if (scroller != null) {
            scroller.factor = 1.0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    // The pager's own scroller is swapped for one whose duration can be stretched.
    private void initScroller() {
        try {
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            // When the reflection fails, scroller stays null and the pager keeps its own scroller,
            // so the duration factor has no effect.
            scroller = null;
        }
    }

    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a 600 ms scroll with factor 2.0 runs 1200 ms; the int cast drops any
            // fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
