/*
 * Binds ListenNewsStartViewImpl's header image and four text views from source and routes taps on
 * the start button to onStartClicked; unbind reverses both.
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

public class ListenNewsStartViewImpl_ViewBinding implements Unbinder {
    private ListenNewsStartViewImpl target;

    private View viewListenNewsStart;

    @UiThread
    public ListenNewsStartViewImpl_ViewBinding(final ListenNewsStartViewImpl target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view is of another
        // type, naming the field in the message.
        target.mIvTitleBg = Utils.findRequiredViewAsType(source, R.id.listen_news_title_bg, "field 'mIvTitleBg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.listen_news_title, "field 'mTvTitle'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.listen_news_source, "field 'mTvSource'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.listen_news_duration, "field 'mTvDuration'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.listen_news_subtitle, "field 'mTvSubtitle'", TextView.class);
        // The start button is found without a type check and is kept in a field so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.listen_news_start, "method 'onStartClicked'");
        viewListenNewsStart = view;
        // Debouncing keeps a quick double tap from calling onStartClicked, and so startLearning,
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ListenNewsStartViewImpl target = this.target;
        // Nulling target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTitleBg = null;
        target.mTvTitle = null;
        target.mTvSource = null;
        target.mTvDuration = null;
        target.mTvSubtitle = null;

        // Clearing the listener drops the start button's hold on the target through the anonymous
        // handler.
        viewListenNewsStart.setOnClickListener(null);
        viewListenNewsStart = null;
    }
}
