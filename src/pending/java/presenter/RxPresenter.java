/*
 * Gathers the Rx subscriptions of an activity presenter in one f_2 and unsubscribes them all from
 * onDestroy.
 */
package presenter;

import android.app.Activity;

import androidx.annotation.UiThread;

import mvp.ActivityPresenter;

import rx.internal.util.f_2;
import rx.j_2;

/**
 * 基础 RxPresenter，统一了 clear 方法
 */
public abstract class RxPresenter<T> extends ActivityPresenter<T> {

    private f_2 subscriptions;

    public RxPresenter(Activity context) {
        super(context);
    }

    @Override
    protected void onDestroy() {
        clearSubscriptions();
    }

    @UiThread
    protected void addSubscription(j_2 subscription) {
        // A holder that is missing or already unsubscribed is replaced, so subscriptions added
        // after clearSubscriptions go into a fresh f_2 rather than the spent one.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new f_2();
        }
        subscriptions.a(subscription);
    }

    protected void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
