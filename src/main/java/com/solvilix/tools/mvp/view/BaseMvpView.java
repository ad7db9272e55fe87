package com.solvilix.tools.mvp.view;

import android.app.Activity;

/**
 * View base bound to its activity; getPresenter returns the listener set by the presenter, or null
 * before it is set.
 */
public abstract class BaseMvpView<E> implements IMvpView<E> {

    private final Activity activity;

    private E listener;

    public BaseMvpView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public E getPresenter() {
        return listener;
    }

    @Override
    public void setEventListener(E listener) {
        this.listener = listener;
    }
}
