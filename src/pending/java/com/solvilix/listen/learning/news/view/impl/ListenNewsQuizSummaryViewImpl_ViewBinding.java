/*
 * Wires ListenNewsQuizSummaryViewImpl to its layout with ButterKnife: the constructor looks up
 * five views into the target's fields and attaches click handlers for close and continue, and
 * unbind reverses both. The two clickable views are held in fields so unbind can detach their
 * listeners.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsQuizSummaryViewImpl_ViewBinding implements Unbinder {
    private ListenNewsQuizSummaryViewImpl target;

    private View viewListenNewsClose;

    private View viewListenNewsContinue;

    @UiThread
    public ListenNewsQuizSummaryViewImpl_ViewBinding(final ListenNewsQuizSummaryViewImpl target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source, and the AsType form also
        // when the view is of another class, so a layout mismatch fails here rather than later as
        // a null field.
        target.mIvEarphone = Utils.findRequiredViewAsType(source, R.id.listen_news_earphone, "field 'mIvEarphone'", ImageView.class);
        target.mIvNote = Utils.findRequiredViewAsType(source, R.id.listen_news_note, "field 'mIvNote'", ImageView.class);
        target.mViewBar = Utils.findRequiredView(source, R.id.listen_news_bar, "field 'mViewBar'");
        target.mTvTaskFinished = Utils.findRequiredViewAsType(source, R.id.listen_news_task_finished, "field 'mTvTaskFinished'", TextView.class);
        target.mTvTaskTodo = Utils.findRequiredViewAsType(source, R.id.listen_news_task_todo, "field 'mTvTaskTodo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.listen_news_close, "method 'onBackClicked'");
        viewListenNewsClose = view;
        // DebouncingOnClickListener collapses quick repeat taps, so a double tap runs
        // onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.listen_news_continue, "method 'onContinueClicked'");
        viewListenNewsContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ListenNewsQuizSummaryViewImpl target = this.target;
        // Nulling target on the first call makes any second unbind throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvEarphone = null;
        target.mIvNote = null;
        target.mViewBar = null;
        target.mTvTaskFinished = null;
        target.mTvTaskTodo = null;

        // Removing the listeners drops the views' hold on the target through the anonymous
        // handlers.
        viewListenNewsClose.setOnClickListener(null);
        viewListenNewsClose = null;
        viewListenNewsContinue.setOnClickListener(null);
        viewListenNewsContinue = null;
    }
}
