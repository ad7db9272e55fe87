package com.solvilix.biz.common.cview.loading;

import rx.Observable;
import rx.Subscription;

/**
 * What a paged list asks of its presenter: the request of a page, its size and the total, and what
 * to do with a first page (refresh) or a next one (load more).
 */
public interface PagingListener<T> {

    void onSubscribe(Subscription subscription);

    Observable<T> load(int page);

    int getPageSize(T page);

    int getTotal(T page);

    void onLoadMore(T page);

    void onRefresh(T page);
}
