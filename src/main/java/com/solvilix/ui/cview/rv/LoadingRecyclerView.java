/*
 * Joins the caller's adapter and a one-row footer in a ConcatAdapter inside a pull-to-refresh
 * layout. Shared flags steer each load: spinner chooses between the spinner and the footer for the
 * loading state, and firstPage decides whether a failed footer retries the first page or the next.
 * noMore blocks next-page loads until a reload, and loading blocks overlapping next-page loads.
 * Every end of a load goes through endLoading, which clears loading and spinner, stops the spinner
 * and sets the footer.
 */
package com.solvilix.ui.cview.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listen.list.PlaybackControl;
import listen.list.PlaybackHost;

/**
 * RecyclerView under pull-to-refresh, with a loading footer. The listener refreshes through
 * attach and loads the next page through addListener when the list is scrolled to its end; it
 * reports back through the PlaybackControl: start (loading), finish (done), pause (no more
 * pages), resume (failed: tapping the footer tries again).
 */
public class LoadingRecyclerView extends SwipeRefreshLayout {
    /**
     * Only FOOTER_NONE leaves the footer adapter empty; each other state shows one row.
     */
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_FAILED = 2;
    private static final int FOOTER_NO_MORE = 3;

    private final RecyclerView recyclerView;
    private final FooterAdapter footer = new FooterAdapter();
    private RecyclerView.Adapter<?> adapter;
    private PlaybackHost listener;
    /**
     * Only the control's start sets this flag, so loadMore can skip overlapping requests only
     * after the listener has called start.
     */
    private boolean loading;
    private boolean noMore;
    private boolean spinner;
    private boolean firstPage;

    /**
     * This is the only object handed to the listener; isActive reports whether a load began with
     * start and has not yet ended.
     */
    private final PlaybackControl control = new PlaybackControl() {
        @Override
        public boolean isActive() {
            return loading;
        }

        @Override
        public void start() {
            loading = true;
            // spinner was set by reload or loadMore just before the listener got the control, so a
            // refresh shows the spinner and a next page shows the footer.
            if (spinner) {
                setRefreshing(true);
            } else {
                footer.setState(FOOTER_LOADING);
            }
        }

        @Override
        public void resume() {
            // Failed: the failed page can be asked for again from the footer.
            endLoading(FOOTER_FAILED);
        }

        @Override
        public void pause() {
            // Stays set until the next reload, so scrolling to the end asks for no more pages.
            noMore = true;
            endLoading(FOOTER_NO_MORE);
        }

        @Override
        public void finish() {
            endLoading(FOOTER_NONE);
        }
    };

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A pull gesture takes the same path as refresh(), with the spinner.
        setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only a downward scroll that leaves the list unable to scroll further down asks
                // for the next page; loadMore filters out busy and finished states.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        // The caller's items come first in the ConcatAdapter, so their positions in the
        // RecyclerView match the caller's own, and the footer row comes after them.
        recyclerView.setAdapter(new ConcatAdapter(adapter, footer));
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemViewCacheSize(int size) {
        recyclerView.setItemViewCacheSize(size);
    }

    public void setListener(PlaybackHost listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        // Disabling the layout turns off the pull gesture, but refresh() and startLoad still reach
        // the listener.
        setEnabled(enabled);
    }

    /** Loads the first page again, showing the pull-to-refresh spinner. */
    public void refresh() {
        reload(true);
    }

    public void startRefresh() {
        reload(true);
    }

    /** Loads the first page, showing the footer instead of the spinner. */
    public void startLoad() {
        reload(false);
    }

    /**
     * Ends any load from outside the control and hides the footer, leaving noMore as it was;
     * finishLoading does the same.
     */
    public void stopLoading() {
        endLoading(FOOTER_NONE);
    }

    public void finishLoading() {
        endLoading(FOOTER_NONE);
    }

    private void reload(boolean spinner) {
        if (listener == null) {
            // With no listener nothing can load, so a spinner started by a pull is stopped at
            // once.
            setRefreshing(false);
            return;
        }
        noMore = false;
        this.spinner = spinner;
        // reload does not check loading, so a refresh during a next-page load hands the control
        // out again.
        firstPage = true;
        listener.attach(control);
    }

    private void loadMore() {
        // One gate for next-page loads: nothing happens without a listener, while a load is
        // active, or after pause reported no more pages.
        if (listener == null || loading || noMore) return;
        spinner = false;
        firstPage = false;
        listener.addListener(control);
    }

    private void endLoading(int footerState) {
        loading = false;
        spinner = false;
        setRefreshing(false);
        footer.setState(footerState);
    }

    /** One row after the list's items, shown while a page loads, after a failure or at the end. */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int state = FOOTER_NONE;

        void setState(int state) {
            if (this.state == state) return;
            // Example: NONE to LOADING inserts row 0, LOADING to FAILED changes it, and any shown
            // state back to NONE removes it, so the RecyclerView always sees the single row's real
            // insert, change or removal.
            boolean shown = this.state != FOOTER_NONE;
            this.state = state;
            if (state == FOOTER_NONE) {
                if (shown) notifyItemRemoved(0);
            } else if (shown) {
                notifyItemChanged(0);
            } else {
                notifyItemInserted(0);
            }
        }

        @Override
        public int getItemCount() {
            return state == FOOTER_NONE ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setGravity(Gravity.CENTER);
            // 12 dp in pixels: at density 2.0 the padding is 24 px.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            if (state == FOOTER_LOADING) {
                text.setText("加载中…");
                text.setOnClickListener(null);
            } else if (state == FOOTER_FAILED) {
                text.setText("加载失败，点击重试");
                // The retry repeats the kind of load that failed: if firstPage was set by reload,
                // the first page loads again with the footer rather than the spinner; otherwise
                // the next page loads.
                text.setOnClickListener(v -> {
                    if (firstPage) reload(false);
                    else loadMore();
                });
            } else {
                // Only NO_MORE reaches this branch, because NONE has no row to bind.
                text.setText("没有更多了");
                text.setOnClickListener(null);
            }
        }
    }
}
