/*
 * Connects ListenNewsQuizQuestionViewImpl's five view fields to the views found by id under a
 * source view, and nulls them in unbind. A missing id, or a view of another type, makes the lookup
 * fail during binding with the field name in the message.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsQuizQuestionViewImpl_ViewBinding implements Unbinder {
  private ListenNewsQuizQuestionViewImpl target;

  @UiThread
  public ListenNewsQuizQuestionViewImpl_ViewBinding(ListenNewsQuizQuestionViewImpl target,
      View source) {
    this.target = target;

    // Each id must match the @BindView annotation on the field it fills.
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mTvQuestion'", TextView.class);
    target.mContainerAnswers = Utils.findRequiredViewAsType(source, R.id.container_answers, "field 'mContainerAnswers'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.listen_news_prompt, "field 'mTvPrompt'", TextView.class);
    target.mDialogContainer = Utils.findRequiredView(source, R.id.listen_news_dialog_container, "field 'mDialogContainer'");
    target.mDialog = Utils.findRequiredView(source, R.id.listen_news_dialog, "field 'mDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsQuizQuestionViewImpl target = this.target;
    // A second unbind throws; otherwise the target is detached first and its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestion = null;
    target.mContainerAnswers = null;
    target.mTvPrompt = null;
    target.mDialogContainer = null;
    target.mDialog = null;
  }
}
