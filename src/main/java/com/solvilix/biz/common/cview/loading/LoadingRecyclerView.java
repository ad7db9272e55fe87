package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A list that loads page 1 on startLoading and the next page when scrolled to its end, until the
 * items loaded reach the total the pages report.
 */
public class LoadingRecyclerView extends RecyclerView {

    private LoadingListener listener;
    private int nextPage = 1;
    private int loaded = 0;
    private int total = 0;
    private boolean loading = false;

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1) && loaded < total) {
                    load();
                }
            }
        });
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        nextPage = 1;
        loaded = 0;
        total = 0;
        load();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (listener == null || loading) {
            return;
        }
        loading = true;
        final int page = nextPage;
        listener.addSubscription(listener.createObservable(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        loading = false;
                        nextPage = page + 1;
                        loaded += listener.getCount(data);
                        total = listener.getTotal(data);
                        if (page == 1) {
                            listener.onLoadFirstPage(data);
                        } else {
                            listener.onLoadMore(data);
                        }
                    }

                    @Override
                    public void onFailure(com.solvilix.base.http.exception.RespException e) {
                        loading = false;
                    }
                }));
    }
}
