/*
 * Adapts a LoadingListener to the PlaybackHost interface of the inherited list, and lets header
 * and footer rows sit around the list's adapter. The host keeps the paging state (next page, items
 * loaded, reported total) and a generation number. attach resets that state and asks for page 1,
 * addListener asks for the next page while loaded is below total, and each reply goes back to the
 * listener. Header and footer rows live in HeaderAdapter instances joined to the adapter through
 * ConcatAdapter.
 */
package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;

import listen.list.PlaybackControl;
import listen.list.PlaybackHost;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The loading list (com.solvilix.ui.cview.rv.LoadingRecyclerView) driven by a LoadingListener: it
 * loads page 1 on startLoading or refresh and the next page when scrolled to its end, until the
 * items loaded reach the total the pages report.
 */
public class LoadingRecyclerView extends com.solvilix.ui.cview.rv.LoadingRecyclerView {

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final LoadingListener listener) {
        setListener(new PlaybackHost() {
            // This state belongs to this host alone, so each setListener call starts from fresh
            // counters.
            private int nextPage = 1;
            private int loaded = 0;
            private int total = 0;
            private int generation = 0;

            @Override
            public void attach(PlaybackControl control) {
                // Raising generation makes replies to older requests be dropped, e.g. a page-3
                // reply arriving after a refresh.
                generation++;
                nextPage = 1;
                loaded = 0;
                total = 0;
                load(control);
            }

            @Override
            public void addListener(PlaybackControl control) {
                // With a total of 45 and pages of 20, this loads after 20 and 40 items, and at 45
                // it calls control.pause() without a request.
                if (loaded < total) {
                    load(control);
                } else {
                    control.pause();
                }
            }

            @Override
            public void removeListener(PlaybackControl control) {
            }

            @SuppressWarnings("unchecked")
            private void load(final PlaybackControl control) {
                control.start();
                // page and gen are captured now, so the reply is judged against this request and
                // not against values changed by later calls.
                final int page = nextPage;
                final int gen = generation;
                // The request runs on the IO scheduler and its reply on the main thread; the
                // listener is handed the Subscription.
                listener.addSubscription(listener.createObservable(page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                if (gen != generation) {
                                    return;
                                }
                                // nextPage advances only on success, so a load after a failure
                                // asks for the same page again; each reply replaces total instead
                                // of adding to it.
                                nextPage = page + 1;
                                loaded += listener.getCount(data);
                                total = listener.getTotal(data);
                                if (loaded < total) {
                                    control.finish();
                                } else {
                                    control.pause();
                                }
                                // A first page reporting a total of 0 gives loaded 0, so
                                // control.pause() runs before onLoadFirstPage.
                                if (page == 1) {
                                    listener.onLoadFirstPage(data);
                                } else {
                                    listener.onLoadMore(data);
                                }
                            }

                            @Override
                            public void onFailure(com.solvilix.base.http.exception.RespException e) {
                                if (gen != generation) {
                                    return;
                                }
                                // A failure leaves the counters unchanged.
                                control.resume();
                            }
                        }));
            }
        });
    }

    /**
     * 放在列表最前面的一行: 第一个表头到来时, 表头排在已给的 adapter 之前
     */
    public void addHeaderView(View view) {
        // The first header wraps the adapter set at that moment in a ConcatAdapter with the
        // headers in front; later headers only join the HeaderAdapter.
        if (headers == null) {
            headers = new HeaderAdapter();
            setAdapter(new ConcatAdapter(headers, getAdapter()));
        }
        headers.views.add(view);
        headers.notifyItemInserted(headers.views.size() - 1);
    }

    private HeaderAdapter headers;
    private HeaderAdapter footers;

    /**
     * 放在列表最后面的一行 (在加载行之前): 第一个表尾到来时, 表尾排在已给的 adapter 之后
     */
    public void addFooterView(View view) {
        if (footers == null) {
            footers = new HeaderAdapter();
            // When headers exist, getAdapter() is their ConcatAdapter, so this nests:
            // Concat(Concat(headers, adapter), footers).
            setAdapter(new ConcatAdapter(getAdapter(), footers));
        }
        // A View can have only one parent, so the footer is detached from any earlier parent
        // before the list places it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        footers.views.add(view);
        footers.notifyItemInserted(footers.views.size() - 1);
    }

    public boolean hasFooterView(View view) {
        return footers != null && footers.views.contains(view);
    }

    public void removeFooterView(View view) {
        // No footers or an unknown view gives -1 and nothing happens; the index is local to the
        // footer adapter, and ConcatAdapter maps it to the list position.
        int index = footers == null ? -1 : footers.views.indexOf(view);
        if (index >= 0) {
            footers.views.remove(index);
            footers.notifyItemRemoved(index);
        }
    }

    /**
     * Shows fixed View objects as rows; there is nothing to bind, since each row is its View.
     */
    private static class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<View> views = new ArrayList<>();
        private final List<View> types = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            View view = views.get(position);
            // Each distinct View gets the view type of its index in types, which never shrinks, so
            // a type keeps pointing at the same View: with views [A, B], B is type 1 and stays 1
            // after A is removed.
            int type = types.indexOf(view);
            if (type < 0) {
                types.add(view);
                type = types.size() - 1;
            }
            return type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder wraps the very View its type stands for.
            return new RecyclerView.ViewHolder(types.get(viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }

    public void startLoading() {
        // Loading starts through the inherited startLoad.
        startLoad();
    }
}
