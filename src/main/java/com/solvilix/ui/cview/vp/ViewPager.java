/*
 * A horizontal paging container built on a RecyclerView whose PagerSnapHelper settles each swipe
 * on one page. setCurrentItem passes through the RecyclerView to PageLayoutManager, which starts a
 * PageSmoothScroller that centers the target page. When scrolling is disabled, a programmatic
 * scroll first shows touchBlocker; while it is visible, canScrollHorizontally still returns true
 * so the scroll can move, and the overlay absorbs touches. PageScrollListener waits for the idle
 * state, hides the blocker and reports a new page to the listener. layoutManager is assigned
 * inside the ViewPagerImpl constructor, so every method that reads it relies on initViews having
 * run first.
 */
package com.solvilix.ui.cview.vp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.log.AppLogger;

/**
 * 使用 RecyclerView 实现的分页容器
 */
public class ViewPager extends FrameLayout {

    /**
     * Assigned by the ViewPagerImpl constructor during initViews, not here.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Added after recyclerView, so it sits above it; being clickable, it consumes touches whenever
     * it is visible.
     */
    private View touchBlocker;

    /**
     * Blocks user dragging only; setCurrentItem can still scroll by way of touchBlocker.
     */
    private boolean scrollEnabled = true;

    private OnPageChangeListener pageChangeListener;

    public ViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        recyclerView = new ViewPagerImpl(context);
        addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        touchBlocker = new View(context);
        touchBlocker.setClickable(true);
        touchBlocker.setVisibility(GONE);
        addView(touchBlocker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads end up here, so any child other than the two built in
        // initViews throws, including children declared in a layout file; recyclerView is assigned
        // before it is added, so that check passes.
        if (child != recyclerView && child != touchBlocker) {
            throw new IllegalArgumentException("ViewPager do not support addView");
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * 设置页面切换监听器
     */
    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * 获取当前页面，-1表示没有完全可见的页面
     */
    public int getCurrentItem() {
        // Returns -1 mid-scroll or whenever no page fits fully in the viewport.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        log("get current item: " + position);
        return position;
    }

    /**
     * 滚动到指定页面
     */
    public void setCurrentItem(int targetPosition) {
        log("set current item: " + targetPosition);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing adapter is ignored silently, while an out-of-range index throws.
        if (adapter == null) {
            log("adapter is null");
            return;
        }
        if (targetPosition < 0 || targetPosition >= adapter.getItemCount()) {
            log("position out of range");
            throw new IllegalArgumentException("position out of range");
        }

        // RecyclerView delegates this to PageLayoutManager.smoothScrollToPosition.
        recyclerView.smoothScrollToPosition(targetPosition);
    }

    /**
     * 设置是否允许滚动
     */
    public void setScrollEnable(boolean enable) {
        log("set scroll enable: " + enable);
        scrollEnabled = enable;
    }

    /**
     * 显示拦截事件的遮罩，禁用触摸事件
     */
    private void showTouchBlocker() {
        touchBlocker.setVisibility(VISIBLE);
    }

    /**
     * 隐藏拦截事件的遮罩，启用触摸事件
     */
    private void hideTouchBlocker() {
        touchBlocker.setVisibility(GONE);
    }

    public void setAdapter(@NonNull RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    private class ViewPagerImpl extends RecyclerView {

        public ViewPagerImpl(@NonNull Context context) {
            super(context);

            setNestedScrollingEnabled(false);
            // Writes the outer class's field, which getCurrentItem later reads.
            layoutManager = new PageLayoutManager(context);
            setLayoutManager(layoutManager);

            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(this);

            addOnScrollListener(new PageScrollListener());
        }
    }

    private class PageScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Starts at 0, so settling on page 0 first is never reported as a change.
         */
        private int lastPosition = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            log("scroll state changed: " + newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // Stops when no page is fully visible, for example when a page is wider than the view;
            // the blocker then stays visible.
            int currentPosition = getCurrentItem();
            if (currentPosition == -1) {
                log("not idle");
                return;
            }

            // Hidden before the unchanged-position check, so the blocker also clears when a scroll
            // lands back on the same page.
            if (touchBlocker.getVisibility() == VISIBLE) {
                hideTouchBlocker();
            }

            if (currentPosition == lastPosition) {
                log("position unchanged");
                return;
            }

            log("position changed: " + currentPosition);
            lastPosition = currentPosition;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(ViewPager.this, currentPosition);
            }
        }
    }

    private class PageLayoutManager extends LinearLayoutManager {

        PageLayoutManager(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        public boolean canScrollHorizontally() {
            log("canScrollHorizontally");
            // With scrolling disabled, this is true only while the blocker is shown, so a
            // programmatic scroll can move while user touches land on the overlay.
            return scrollEnabled || touchBlocker.getVisibility() == VISIBLE;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            if (!scrollEnabled) {
                // Must come before startSmoothScroll, so that canScrollHorizontally already
                // returns true when the scroller runs.
                showTouchBlocker();
            }
            PageSmoothScroller scroller = new PageSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    private class PageSmoothScroller extends LinearSmoothScroller {

        public PageSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            log("calculate dt to fit");
            // Ignores snapPreference and returns how far the view must move to center it in the
            // box; e.g. box 0–1080 (center 540) and view 1200–2280 (center 1740) give -1200,
            // moving the view left by 1200 px.
            int boxCenter = boxStart + (boxEnd - boxStart) / 2;
            int viewCenter = viewStart + (viewEnd - viewStart) / 2;
            return boxCenter - viewCenter;
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(ViewPager viewPager, int position);
    }

    /**
     * Every message goes out under one fixed tag.
     */
    private static void log(String message) {
        AppLogger.log("BayViewPager", message);
    }
}
