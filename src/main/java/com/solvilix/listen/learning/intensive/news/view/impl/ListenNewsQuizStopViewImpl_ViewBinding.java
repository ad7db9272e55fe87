/*
 * Wires the quit and continue buttons of the stop overlay to ListenNewsQuizStopViewImpl through
 * debouncing click listeners and removes those listeners on unbind. It keeps its own references to
 * both buttons, since the target has no fields for them and unbind needs them to clear the
 * listeners.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsQuizStopViewImpl_ViewBinding implements Unbinder {
    private ListenNewsQuizStopViewImpl target;

    private View continueView;
    private View quitView;

    @UiThread
    public ListenNewsQuizStopViewImpl_ViewBinding(final ListenNewsQuizStopViewImpl target, View source) {
        this.target = target;

        // DebouncingOnClickListener ignores clicks that follow another too closely, so a rapid
        // double tap calls the target method once.
        View view;
        view = Utils.findRequiredView(source, R.id.listen_news_quit, "method 'onQuitClicked'");
        quitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.listen_news_continue, "method 'onContinueClicked'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target is cleared before the listeners are removed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listeners drops the buttons' references to the target.
        quitView.setOnClickListener(null);
        quitView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
