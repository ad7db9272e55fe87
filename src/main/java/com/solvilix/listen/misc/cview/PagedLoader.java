/*
 * Drives paged loading for a list: subclasses supply the request for a page index, a last-page
 * test and result handlers, while this class tracks the next page number, a loading flag and an
 * end flag. Requests run on the io scheduler and report on the Android main thread, where the
 * flags change and the PlaybackControl is moved through start, finish, pause or resume. Live
 * requests sit in one SubscriptionList so attach and cancelLoad can drop them together.
 */
package com.solvilix.listen.misc.cview;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import com.solvilix.biz.common.error.ErrorHandler;
import listen.list.PlaybackControl;
import listen.list.PlaybackHost;
import rx.Observable;
import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads page after page. attach starts again at page 1, addListener fetches the next page, and
 * only one request runs at a time.
 */
public abstract class PagedLoader<T> implements PlaybackHost {

  /**
   * Index of the next page to request; starts at 1 and rises by one after each successful page,
   * e.g. attach loads 1 and leaves 2, then the next addListener loads 2 and leaves 3.
   */
  private int page = 1;

  /**
   * True while a request is in flight; addListener returns early while it is set, so page requests
   * never overlap.
   */
  private boolean loading = false;

  /**
   * Result of isLastPage for the latest page; once true, addListener stops requesting and reports
   * the end instead.
   */
  private boolean lastPage = false;

  /**
   * Holds the subscriptions of the requests started since the last attach or cancelLoad, so
   * unsubscribing it drops all of them at once.
   */
  private SubscriptionList subscription;

  @Override
  public void addListener(final PlaybackControl control) {
    if (loading) {
      return;
    }
    // The end is reported on the call after the last page arrives, because onSuccess below does
    // not pause the control.
    if (lastPage) {
      control.pause();
      onNoMoreData();
      return;
    }
    loading = true;
    control.start();
    Subscription subscription = createRequest(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<T>() {
          // page is not advanced on failure, so the next call retries the same index.
          @Override
          public void onFailure(RespException error) {
            loading = false;
            // An error that isDataError404 accepts counts as running out of data: the control is
            // paused rather than resumed and no error is shown.
            if (isDataError404(error)) {
              control.pause();
              onNoMoreData();
            } else {
              control.resume();
              ErrorHandler.handle(error);
            }
          }

          @Override
          public void onSuccess(T data) {
            // loading is cleared before onLoadSuccess runs, so that handler may call addListener
            // again to fetch the following page at once.
            page++;
            lastPage = isLastPage(data);
            control.finish();
            loading = false;
            onLoadSuccess(data);
          }
        });
    // A new list is made if cancelLoad ran before this or attach was never called.
    if (this.subscription == null) {
      this.subscription = new SubscriptionList();
    }
    this.subscription.add(subscription);
  }

  /**
   *
   * @param data 根据request数据
   * @return
   */
  protected abstract boolean isLastPage(T data);

  /**
   * 加载更多的request，实现此方法
   * @param pageIndex
   * @return
   */
  protected abstract Observable<T> createRequest(int pageIndex);

  /**
   * Removing a listener restarts loading from page 1 through attach.
   */
  @Override
  public void removeListener(PlaybackControl control) {
    attach(control);
  }

  /**
   * 处理返回下一页的数据
   *
   * @param data
   */
  protected abstract void onLoadSuccess(T data);

  /**
   * 没有更多的数据
   */
  protected void onNoMoreData() {}

  /**
   * 取消下一页请求
   */
  public void cancelLoad() {
    // Unsubscribing stops delivery from any request still in flight, so its callbacks never run
    // and loading must be reset here instead.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    loading = false;
  }

  /**
   * 刷新data数据，注意data和loader attach
   */
  @Override
  public void attach(final PlaybackControl control) {
    // Flags are reset before the old requests are dropped; loading stays true until this
    // first-page request ends, which blocks addListener meanwhile.
    page = 1;
    loading = true;
    lastPage = false;

    // Dropping the old list keeps replies for earlier pages from arriving after the refresh and
    // mixing with the new first page.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    subscription = new SubscriptionList();
    control.start();
    Subscription subscription = createRequest(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<T>() {
          @Override
          public void onFailure(RespException error) {
            if (isDataError404(error)) {
              control.pause();
              onNoMoreData();
            } else {
              control.resume();
              ErrorHandler.handle(error);
            }
            // Cleared after the callbacks, so nothing they trigger can start a next-page request
            // while the failed refresh is still being handled.
            PagedLoader.this.loading = false;
          }

          @Override
          public void onSuccess(T data) {
            page++;
            lastPage = isLastPage(data);
            control.finish();
            onRefreshSuccess(data);
            // Unlike addListener, a single-page result is reported as the end right away, without
            // waiting for a further call.
            if (lastPage) {
              control.pause();
              onNoMoreData();
            }
            // Cleared last: an addListener call made from onRefreshSuccess or onNoMoreData returns
            // early.
            loading = false;
          }
        });
    this.subscription.add(subscription);
  }

  /**
   * 返回第一页的数据
   *
   * @param data
   */
  protected abstract void onRefreshSuccess(T data);

}
