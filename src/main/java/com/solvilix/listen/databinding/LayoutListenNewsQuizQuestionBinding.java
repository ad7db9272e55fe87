/*
 * Gives typed access to the views of layout_listen_news_quiz_question: a FrameLayout root and six
 * children, which are one LinearLayout, two FrameLayouts and three TextViews. inflate turns the
 * layout into a view tree and hands its root to bind. bind checks the children one by one in
 * declaration order before building the object, so no field of a returned instance is null. The
 * first id that cannot be found is reported by resource name in a NullPointerException.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenNewsQuizQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerAnswers;

  @NonNull
  public final FrameLayout listenNewsDialog;

  @NonNull
  public final FrameLayout listenNewsDialogContainer;

  @NonNull
  public final TextView listenNewsDialogPrompt;

  @NonNull
  public final TextView listenNewsPrompt;

  @NonNull
  public final TextView question;

  /**
   * Private, so instances come only from bind after every argument has been found.
   */
  private LayoutListenNewsQuizQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerAnswers, @NonNull FrameLayout listenNewsDialog,
      @NonNull FrameLayout listenNewsDialogContainer, @NonNull TextView listenNewsDialogPrompt,
      @NonNull TextView listenNewsPrompt, @NonNull TextView question) {
    this.rootView = rootView;
    this.containerAnswers = containerAnswers;
    this.listenNewsDialog = listenNewsDialog;
    this.listenNewsDialogContainer = listenNewsDialogContainer;
    this.listenNewsDialogPrompt = listenNewsDialogPrompt;
    this.listenNewsPrompt = listenNewsPrompt;
    this.question = question;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenNewsQuizQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenNewsQuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout's root rather than parent;
    // attaching, when asked for, is done by the next step.
    View root = inflater.inflate(R.layout.layout_listen_news_quiz_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenNewsQuizQuestionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing only the first one is
      // named in the error, with container_answers checked before the rest.
      id = R.id.container_answers;
      LinearLayout containerAnswers = ViewBindings.findChildViewById(rootView, id);
      if (containerAnswers == null) {
        break missingId;
      }

      id = R.id.listen_news_dialog;
      FrameLayout listenNewsDialog = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDialog == null) {
        break missingId;
      }

      id = R.id.listen_news_dialog_container;
      FrameLayout listenNewsDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDialogContainer == null) {
        break missingId;
      }

      id = R.id.listen_news_dialog_prompt;
      TextView listenNewsDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDialogPrompt == null) {
        break missingId;
      }

      id = R.id.listen_news_prompt;
      TextView listenNewsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsPrompt == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, so a root of another ViewGroup type that
      // has all six children throws ClassCastException here.
      return new LayoutListenNewsQuizQuestionBinding((FrameLayout) rootView, containerAnswers,
          listenNewsDialog, listenNewsDialogContainer, listenNewsDialogPrompt, listenNewsPrompt,
          question);
    }
    // For example, a layout lacking listen_news_prompt passes the first four checks and breaks
    // with id = R.id.listen_news_prompt, so the message ends with id/listen_news_prompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
