package com.solvilix.listen.misc.ws.dialog;

import android.app.Activity;

import androidx.annotation.UiThread;

import presenter.ActivityPresenter;

import rx.internal.util.SubscriptionList;
import rx.j_2;

/**
 * Base for activity-bound dialogs whose Rx subscriptions are all cancelled together when the
 * presenter is destroyed.
 */
public abstract class BaseRxDialog<T> extends ActivityPresenter<T> {

    private SubscriptionList subscriptions;

    public BaseRxDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onDestroy() {
        unsubscribeAll();
    }

    @UiThread
    protected void addSubscription(j_2 subscription) {
        // A list that was already unsubscribed cannot take new entries, so a fresh one is made
        // after each unsubscribeAll.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.a(subscription);
    }

    /**
     * Safe to call before any subscription was added; it does nothing while the list is still
     * null.
     */
    protected void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
