/*
 * Binds ListenNewsSentenceTranslationViewImpl's two text views from source and routes taps on the
 * toggle to onTranslateClicked; unbind clears the fields and the listener.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsSentenceTranslationViewImpl_ViewBinding implements Unbinder {
    private ListenNewsSentenceTranslationViewImpl target;

    private View viewListenNewsTranslate;

    @UiThread
    public ListenNewsSentenceTranslationViewImpl_ViewBinding(final ListenNewsSentenceTranslationViewImpl target,
            View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // found view is a TextView and throws if not.
        view = Utils.findRequiredView(source, R.id.listen_news_translate, "field 'mTvTranslation' and method 'onTranslateClicked'");
        target.mTvTranslation = Utils.castView(view, R.id.listen_news_translate, "field 'mTvTranslation'", TextView.class);
        viewListenNewsTranslate = view;
        // Debouncing collapses quick repeat taps, so a double tap flips the translation once
        // instead of showing and hiding it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTranslateClicked();
            }
        });
        target.mTvTranslationContent = Utils.findRequiredViewAsType(source, R.id.listen_news_translate_content, "field 'mTvTranslationContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListenNewsSentenceTranslationViewImpl target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTranslation = null;
        target.mTvTranslationContent = null;

        // Detaching the listener drops the toggle's hold on the target through the anonymous
        // handler.
        viewListenNewsTranslate.setOnClickListener(null);
        viewListenNewsTranslate = null;
    }
}
