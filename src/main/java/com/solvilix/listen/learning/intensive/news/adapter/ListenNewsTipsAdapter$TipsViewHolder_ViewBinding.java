/*
 * Connects a TipsViewHolder to the sentence and translation text views of one tip row, and unbind
 * clears both again.
 */
package com.solvilix.listen.learning.intensive.news.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsTipsAdapter$TipsViewHolder_ViewBinding implements Unbinder {
  private ListenNewsTipsAdapter.TipsViewHolder target;

  @UiThread
  public ListenNewsTipsAdapter$TipsViewHolder_ViewBinding(ListenNewsTipsAdapter.TipsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing or the view is not a
    // TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.listen_news_content, "field 'mContent'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.listen_news_info, "field 'mInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsTipsAdapter.TipsViewHolder target = this.target;
    // Target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mInfo = null;
  }
}
