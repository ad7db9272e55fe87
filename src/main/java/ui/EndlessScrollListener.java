/*
 * Turns AbsListView scroll callbacks into load-more requests and reports whether the list sits at
 * its very top. Both callbacks cache the latest positions and scroll state, and either can fire
 * onLoadMore while scrolling with the last item visible. The idle flag blocks repeats until
 * resumeLoading clears it; pauseLoading sets a separate block.
 */
package ui;

import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int visibleItemCount;
    private int firstVisibleItem;
    private int totalItemCount;
    private int scrollState;
    private boolean atTop;

    /**
     * Starts true, so nothing loads until resumeLoading; each onLoadMore sets it again, so the
     * caller resumes after every page.
     */
    private boolean idle = true;
    private boolean paused = false;

    public void resumeLoading() {
        idle = false;
        onResumed();
    }

    public void pauseLoading() {
        paused = true;
        onPaused();
    }

    protected abstract void onResumed();

    protected abstract void onPaused();

    protected abstract void onLoadMore();

    protected void onAtTopChanged(boolean top) {
        //do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        if (view.getChildCount() > 0) {
            int firstPos = view.getFirstVisiblePosition();
            // Top only when adapter item 0 is shown and flush with the list's top edge; getChildAt
            // takes a child index, equal to firstPos here only because firstPos is zero.
            atTop = firstPos == 0 && view.getChildAt(firstPos).getTop() == 0;
        } else {
            atTop = true;
        }

        onAtTopChanged(atTop);

        // Dragging upward implies we want to see the later data
        if (!idle && !paused
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            idle = true;
            this.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView aView, int aScrollState) {
        scrollState = aScrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL &&
                !idle && !paused && firstVisibleItem + visibleItemCount >= totalItemCount) {
            idle = true;
            // We got to the bottom and are still scrolling so that
            // must mean we want to see later data.
            this.onLoadMore();
        }
    }
}
