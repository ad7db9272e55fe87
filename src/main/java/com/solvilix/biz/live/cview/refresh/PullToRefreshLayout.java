/*
 * Wraps SwipeRefreshLayout so one RefreshListener receives refresh requests with the layout itself
 * as argument. It copies every setRefreshing call into its own flag and drops swipe-started
 * callbacks while that flag is set.
 */
package com.solvilix.biz.live.cview.refresh;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新容器。
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    private RefreshListener listener;

    /**
     * Set only through setRefreshing. The swipe callback is suppressed while this is true.
     */
    private boolean refreshing;

    public PullToRefreshLayout(Context context) {
        super(context);
        initRefreshListener();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRefreshListener();
    }

    /**
     * 触发刷新。
     */
    public void triggerRefresh() {
        // Calls the listener directly, without the refreshing check, and shows no spinner. Nothing
        // happens when no listener is set.
        if (listener != null) listener.onRefresh(this);
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void initRefreshListener() {
        setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 正在刷新时不再重复回调
                if (!refreshing) {
                    if (listener != null) listener.onRefresh(PullToRefreshLayout.this);
                }
            }
        });
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        super.setRefreshing(refreshing);
    }
}
