/*
 * Searches a view tree depth first, starting with the group itself, for the first ScrollView,
 * NestedScrollView, RecyclerView or AbsListView. It installs a scroll change listener on that view
 * and returns it. On each scroll the listener reports a direction by comparing a vertical offset
 * with the previous one, then reports reaching the top or bottom when the view can no longer
 * scroll that way.
 */
package com.solvilix.ui.cview.slidelayout.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 找出一层里可以纵向滚动的控件, 并把它滚到顶、到底和滚动方向告诉 listener
 */
public class ScrollableTracker {

    // 滚动方向: 内容向下 (离开顶部) 为 257, 向上 (离开底部) 为 256
    private static final int DIR_DOWN = 257;
    private static final int DIR_UP = 256;

    public interface ScrollStateListener {
        void onReachTop();

        void onReachBottom();

        void onScrollStateChanged(boolean idled, int dir);
    }

    /**
     * Returns null when no view in the tree matches; setOnScrollChangeListener replaces any scroll
     * change listener the found view had.
     */
    public static View scrollableViews(ViewGroup group, final ScrollStateListener listener) {
        if (group instanceof ScrollView || group instanceof NestedScrollView || group instanceof RecyclerView
                || group instanceof AbsListView) {
            group.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                // Seeded when the listener is set, so the first callback compares against the
                // offset at that moment.
                private long lastOffset = verticalOffset(group);

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    long offset = verticalOffset(v);
                    // Only a strictly larger offset counts as down, so an unchanged offset is
                    // reported as up.
                    listener.onScrollStateChanged(false, offset > lastOffset ? DIR_DOWN : DIR_UP);
                    lastOffset = offset;
                    if (!v.canScrollVertically(-1)) {
                        listener.onReachTop();
                    }
                    // When the content fits the view, both the top and the bottom callbacks fire
                    // for the same event.
                    if (!v.canScrollVertically(1)) {
                        listener.onReachBottom();
                    }
                }
            });
            return group;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = scrollableViews((ViewGroup) child, listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static long verticalOffset(View v) {
        if (v instanceof RecyclerView) {
            return ((RecyclerView) v).computeVerticalScrollOffset();
        }
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            View first = list.getChildAt(0);
            // Packs the first visible position into the high 32 bits and subtracts the first
            // child's top, so moving down, within a row or past it, gives a larger value. Example:
            // position 2 with its top at -40 gives (2 << 32) + 40.
            return first == null ? 0 : ((long) list.getFirstVisiblePosition() << 32) - first.getTop();
        }
        return v.getScrollY();
    }

    public static boolean isScrollable(ViewGroup group) {
        // True when the group can scroll in at least one vertical direction.
        return group.canScrollVertically(1) || group.canScrollVertically(-1);
    }
}
