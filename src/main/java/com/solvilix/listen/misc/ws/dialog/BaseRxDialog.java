/*
 * Builds a presenter window as a vertical stack with the action bar above the content, and passes
 * binding and window-attribute updates to subclasses. Rx subscriptions added while the window is
 * up are gathered in one list, and all of them are unsubscribed on dismissal.
 */
package com.solvilix.listen.misc.ws.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.solvilix.biz.ws.window.WindowAttribute;

import presenter.ActivityPresenter;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public abstract class BaseRxDialog<T> extends ActivityPresenter<T> {

    /**
     * Null until the first addSubscription call, and replaced by a fresh list once it has been
     * unsubscribed.
     */
    private SubscriptionList subscriptions;

    public BaseRxDialog(Activity activity) {
        super(activity);
    }

    /**
     * The built presenter's window ends at dismissal, so the subscriptions end there too.
     */
    @Override
    protected void onDismiss() {
        unsubscribeAll();
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract View createActionbarView(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindData(@NonNull WindowAttribute windowAttribute, @NonNull T data);

    /**
     * The window shows the action bar above the content.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout window = new LinearLayout(inflater.getContext());
        window.setOrientation(LinearLayout.VERTICAL);
        // A clickable root consumes taps on empty space, so they are not passed to views behind
        // the window.
        window.setClickable(true);
        // The action bar is added first so that it sits on top in the vertical layout.
        window.addView(createActionbarView(inflater, window));
        window.addView(createContentView(inflater, window));
        return window;
    }

    @Override
    protected void onBind(@NonNull WindowAttribute attribute, @NonNull T data) {
        bindData(attribute, data);
    }

    protected void updateWindowAttribute(@NonNull WindowAttribute attribute) {
        changeWindowAttribute(attribute);
    }

    @UiThread
    protected void addSubscription(Subscription subscription) {
        // An RxJava SubscriptionList that has already been unsubscribed unsubscribes anything
        // added to it at once. After a dismissal, the next add therefore starts a new list.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(subscription);
    }

    protected void unsubscribeAll() {
        // Calling this before any subscription was added does nothing.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
