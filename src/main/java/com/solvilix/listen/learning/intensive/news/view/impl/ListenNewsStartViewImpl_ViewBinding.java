/*
 * Binds ListenNewsStartViewImpl's five display fields and its start click handler to views under a
 * source view, and reverses that in unbind. Each required lookup fails at bind time if an id is
 * missing or its view has the wrong type. The start view is kept so that unbind can remove its
 * listener. Only the first unbind succeeds; later calls throw.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsStartViewImpl_ViewBinding implements Unbinder {
  private ListenNewsStartViewImpl target;

  private View startView;

  @UiThread
  public ListenNewsStartViewImpl_ViewBinding(final ListenNewsStartViewImpl target, View source) {
    this.target = target;

    View view;
    target.mIvTitleBg = Utils.findRequiredViewAsType(source, R.id.listen_news_title_bg, "field 'mIvTitleBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.listen_news_title, "field 'mTvTitle'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.listen_news_source, "field 'mTvSource'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.listen_news_duration, "field 'mTvDuration'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.listen_news_subtitle, "field 'mTvSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.listen_news_start, "method 'onStartClicked'");
    startView = view;
    // Debouncing drops a click that comes in before the previous one is handled, so a double tap
    // triggers onStartClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsStartViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.mIvTitleBg = null;
    target.mTvTitle = null;
    target.mTvSource = null;
    target.mTvDuration = null;
    target.mTvSubtitle = null;

    // Detaching the listener keeps a late tap from calling onStartClicked after the fields have
    // been nulled.
    startView.setOnClickListener(null);
    startView = null;
  }
}
