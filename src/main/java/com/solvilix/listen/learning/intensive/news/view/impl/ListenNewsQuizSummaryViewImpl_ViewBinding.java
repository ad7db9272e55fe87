/*
 * Connects ListenNewsQuizSummaryViewImpl's package-private view fields and its two click handlers
 * to views found under a source view, and undoes that on unbind. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time instead of later as a null field. The
 * close and continue views are kept in fields so that unbind can detach their listeners. A binding
 * can be cleared once; a second unbind throws.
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

public class ListenNewsQuizSummaryViewImpl_ViewBinding implements Unbinder {
  private ListenNewsQuizSummaryViewImpl target;

  private View closeView;

  private View continueView;

  @UiThread
  public ListenNewsQuizSummaryViewImpl_ViewBinding(final ListenNewsQuizSummaryViewImpl target,
      View source) {
    this.target = target;

    View view;
    target.mIvEarphone = Utils.findRequiredViewAsType(source, R.id.listen_news_earphone, "field 'mIvEarphone'", ImageView.class);
    target.mIvNote = Utils.findRequiredViewAsType(source, R.id.listen_news_note, "field 'mIvNote'", ImageView.class);
    target.mViewBar = Utils.findRequiredView(source, R.id.listen_news_bar, "field 'mViewBar'");
    target.mTvTaskFinished = Utils.findRequiredViewAsType(source, R.id.listen_news_task_finished, "field 'mTvTaskFinished'", TextView.class);
    target.mTvTaskTodo = Utils.findRequiredViewAsType(source, R.id.listen_news_task_todo, "field 'mTvTaskTodo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.listen_news_close, "method 'onBackClicked'");
    closeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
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
    ListenNewsQuizSummaryViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first so that a repeated unbind fails at the check above.
    this.target = null;

    target.mIvEarphone = null;
    target.mIvNote = null;
    target.mViewBar = null;
    target.mTvTaskFinished = null;
    target.mTvTaskTodo = null;

    // Removing the listeners stops later taps from reaching a target whose view fields are now
    // null.
    closeView.setOnClickListener(null);
    closeView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
