package com.solvilix.biz.common.cview.loading;

import rx.Observable;
import rx.Subscription;

/**
 * What a LoadingRecyclerView asks of its page: the request for a page, the counts that tell
 * whether more pages follow, and what to do with each page.
 */
public interface LoadingListener<T> {

    void addSubscription(Subscription subscription);

    Observable<T> createObservable(int next);

    int getCount(T data);

    int getTotal(T data);

    void onLoadMore(T data);

    void onLoadFirstPage(T data);
}
