package com.solvilix.listen.misc.cview;

import rx.Observable;

/**
 * A paged loader in the form the list screens write it: load a page, say when it is empty (the
 * last one), take the first page and the pages after it; release stops the request in flight.
 */
public abstract class LoadListener<T> extends PagedLoader<T> {

    protected abstract Observable<T> load(int page);

    protected abstract boolean isEmpty(T data);

    protected abstract void onFirstPageLoaded(T data);

    protected abstract void onMorePageLoaded(T data);

    public void release() {
        cancelLoad();
    }

    @Override
    protected Observable<T> createRequest(int pageIndex) {
        return load(pageIndex);
    }

    @Override
    protected boolean isLastPage(T data) {
        return isEmpty(data);
    }

    @Override
    protected void onRefreshSuccess(T data) {
        onFirstPageLoaded(data);
    }

    @Override
    protected void onLoadSuccess(T data) {
        onMorePageLoaded(data);
    }
}
