/*
 * Looks up the seven views of a news list row by id and stores them in the fields of a
 * ListNewsViewHolder, then clears them again on unbind. The constructor sets the target that
 * unbind later checks, and unbind empties it, so a second unbind throws instead of clearing twice.
 * Each lookup is required, so a row layout without one of these ids fails when the binding is
 * built rather than later in bindHolder.
 */
package com.solvilix.listen.learning.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsListAdapter$ListNewsViewHolder_ViewBinding implements Unbinder {
    private ListenNewsListAdapter.ListNewsViewHolder target;

    @UiThread
    public ListenNewsListAdapter$ListNewsViewHolder_ViewBinding(ListenNewsListAdapter.ListNewsViewHolder listNewsViewHolder, View view) {
        this.target = listNewsViewHolder;
        // Each findRequiredViewAsType call finds the view and checks its class in one step, and
        // the quoted field text names the field in the error when the id is absent or has another
        // type.
        listNewsViewHolder.mIvTitleBg = Utils.findRequiredViewAsType(view, R.id.listen_news_item_bg, "field 'mIvTitleBg'", ImageView.class);
        listNewsViewHolder.mTvSource = Utils.findRequiredViewAsType(view, R.id.listen_news_source, "field 'mTvSource'", TextView.class);
        listNewsViewHolder.mTvDuration = Utils.findRequiredViewAsType(view, R.id.listen_news_duration, "field 'mTvDuration'", TextView.class);
        listNewsViewHolder.mIvRead = Utils.findRequiredViewAsType(view, R.id.listen_news_read, "field 'mIvRead'", ImageView.class);
        listNewsViewHolder.mTvDate = Utils.findRequiredViewAsType(view, R.id.listen_news_date, "field 'mTvDate'", TextView.class);
        listNewsViewHolder.mTitle = Utils.findRequiredViewAsType(view, R.id.listen_news_item_title, "field 'mTitle'", TextView.class);
        // mDebugMark is taken as a plain View, so no class check is made for it.
        listNewsViewHolder.mDebugMark = Utils.findRequiredView(view, R.id.listen_news_item_debug_mark, "field 'mDebugMark'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ListenNewsListAdapter.ListNewsViewHolder listNewsViewHolder = this.target;
        if (listNewsViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled before the fields so that any later unbind call takes the "already
        // cleared" branch.
        this.target = null;
        listNewsViewHolder.mIvTitleBg = null;
        listNewsViewHolder.mTvSource = null;
        listNewsViewHolder.mTvDuration = null;
        listNewsViewHolder.mIvRead = null;
        listNewsViewHolder.mTvDate = null;
        listNewsViewHolder.mTitle = null;
        listNewsViewHolder.mDebugMark = null;
    }
}
