/*
 * Scroll listener for paging: a user-driven scroll to the last row makes it ask the subclass for a
 * page, and the subclass calls finishLoading once that page has arrived.
 */
package com.solvilix.biz.common.cview;

import android.widget.AbsListView;

/**
 * 列表滚到底部时加载下一页: 一次只加载一页, finishLoading 之后才加载下一页;
 * 上一页没有带来新的行时, 列表到头 (onNoMoreData), 不再加载
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private boolean loading;
    private boolean noMore;
    /**
     * Row count when the last page was asked for; -1 lets the first end-of-list scroll always
     * load.
     */
    private int countAtLoad = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    protected abstract void onLoadMore();

    protected void onNoMoreData() {
    }

    protected void onLoadCancelled() {
    }

    public void finishLoading() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Calls in the idle state, while a page is pending, or before the last row shows (first +
        // visible < total) do nothing.
        if (loading || noMore || scrollState == SCROLL_STATE_IDLE || total == 0 || first + visible < total) {
            return;
        }
        // Same count as at the last request (e.g. 20 before and still 20 after finishLoading): the
        // end is reached, and noMore makes every later call return at once.
        if (total == countAtLoad) {
            noMore = true;
            onNoMoreData();
            return;
        }
        countAtLoad = total;
        loading = true;
        onLoadMore();
    }
}
