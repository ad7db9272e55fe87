/*
 * onScroll and onLoaded share two flags. loading is set before onLoadMore and cleared only by
 * onLoaded, so a subclass must call onLoaded even when a page fails, or no further page is
 * requested.
 */
package com.solvilix.listener;

import android.widget.AbsListView;

/**
 * 列表滚到最后一行时要下一页 (onLoadMore); 一页没到之前不再要
 */
public abstract class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    private boolean loading = false;
    private boolean hasMore = true;

    /** 这一页到了; more 为 false 时不再要下一页 */
    public void onLoaded(boolean more) {
        loading = false;
        hasMore = more;
    }

    protected abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. with 20 items, first visible 15 and 5 visible, 15+5 >= 20 loads; an empty list
        // never does.
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMore();
        }
    }
}
