/*
 * Wires ListenNewsQuizStopViewImpl's quit and continue views to its onQuitClicked and
 * onContinueClicked methods, and removes those listeners in unbind. It keeps references to both
 * views so unbind can clear them. Both ids must exist under the source view or binding fails.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsQuizStopViewImpl_ViewBinding implements Unbinder {
  private ListenNewsQuizStopViewImpl target;

  private View quitView;

  private View continueView;

  @UiThread
  public ListenNewsQuizStopViewImpl_ViewBinding(final ListenNewsQuizStopViewImpl target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listen_news_quit, "method 'onQuitClicked'");
    quitView = view;
    // The debouncing listener filters out taps that arrive in quick succession before calling the
    // handler.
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
    ListenNewsQuizStopViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a second unbind throws; the listeners are then removed from
    // both views.
    this.target = null;

    quitView.setOnClickListener(null);
    quitView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
