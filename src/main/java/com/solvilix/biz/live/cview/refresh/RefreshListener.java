/*
 * Pull-to-load pager for a PullToRefreshLayout. Each onRefresh asks loadPage for the current page
 * number. On success it advances the page, adds the page's item count to a running total and
 * disables the layout once that total reaches the server's total. Subclasses supply the request
 * and the counts, and addSubscription lets the owner cancel the request. A failure only stops the
 * spinner and keeps the page number, so the next pull retries it.
 */
package com.solvilix.biz.live.cview.refresh;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 下拉加载: 每次下拉加载下一页, 已加载的条数到达总数后不再请求
 */
public abstract class RefreshListener<T> {

    private int page = 1;
    private int loaded = 0;

    public abstract void addSubscription(Subscription subscription);

    public abstract Observable<T> loadPage(int num);

    public abstract void onPageLoaded(T page);

    public abstract int getTotal(T page);

    public abstract int getCount(T page);

    public void onRefresh(final PullToRefreshLayout layout) {
        // Captured so success advances from the page actually requested: requesting page 3 sets
        // page to 4.
        final int num = page;
        layout.setRefreshing(true);
        addSubscription(loadPage(num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        page = num + 1;
                        // With a total of 45 and pages of 20, loaded goes 20, 40, 45, and the
                        // layout is disabled after the third page.
                        loaded += getCount(data);
                        layout.setRefreshing(false);
                        // 全部加载完后不再能下拉
                        layout.setEnabled(loaded < getTotal(data));
                        onPageLoaded(data);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        layout.setRefreshing(false);
                    }
                }));
    }
}
