/*
 * Finds the content and info text views of a tip row by id and stores them in a TipsViewHolder,
 * and unbind nulls them again. Both lookups are required and type-checked, so a layout lacking
 * either id fails when the binding is built. Because unbind clears target first, a second call
 * throws IllegalStateException.
 */
package com.solvilix.listen.learning.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsTipsAdapter$TipsViewHolder_ViewBinding implements Unbinder {
    private ListenNewsTipsAdapter.TipsViewHolder target;

    @UiThread
    public ListenNewsTipsAdapter$TipsViewHolder_ViewBinding(ListenNewsTipsAdapter.TipsViewHolder tipsViewHolder, View view) {
        this.target = tipsViewHolder;
        tipsViewHolder.mContent = Utils.findRequiredViewAsType(view, R.id.listen_news_content, "field 'mContent'", TextView.class);
        tipsViewHolder.mInfo = Utils.findRequiredViewAsType(view, R.id.listen_news_info, "field 'mInfo'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ListenNewsTipsAdapter.TipsViewHolder tipsViewHolder = this.target;
        if (tipsViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated unbind hit the check above.
        this.target = null;
        tipsViewHolder.mContent = null;
        tipsViewHolder.mInfo = null;
    }
}
