/*
 * Connects a ListNewsViewHolder to the views of one news row. The constructor looks up seven views
 * by id and stores them in the holder's fields, and unbind clears those fields again. The holder's
 * fields stay null until this constructor runs, so any code that reads them has to run after
 * binding.
 */
package com.solvilix.listen.learning.intensive.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsListAdapter$ListNewsViewHolder_ViewBinding implements Unbinder {
  private ListenNewsListAdapter.ListNewsViewHolder target;

  @UiThread
  public ListenNewsListAdapter$ListNewsViewHolder_ViewBinding(
      ListenNewsListAdapter.ListNewsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row or
    // the view has another type. The debug mark is taken as a plain View.
    target.mIvTitleBg = Utils.findRequiredViewAsType(source, R.id.listen_news_item_bg, "field 'mIvTitleBg'", ImageView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.listen_news_source, "field 'mTvSource'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.listen_news_duration, "field 'mTvDuration'", TextView.class);
    target.mIvRead = Utils.findRequiredViewAsType(source, R.id.listen_news_read, "field 'mIvRead'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.listen_news_date, "field 'mTvDate'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.listen_news_item_title, "field 'mTitle'", TextView.class);
    target.mDebugMark = Utils.findRequiredView(source, R.id.listen_news_item_debug_mark, "field 'mDebugMark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsListAdapter.ListNewsViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBg = null;
    target.mTvSource = null;
    target.mTvDuration = null;
    target.mIvRead = null;
    target.mTvDate = null;
    target.mTitle = null;
    target.mDebugMark = null;
  }
}
