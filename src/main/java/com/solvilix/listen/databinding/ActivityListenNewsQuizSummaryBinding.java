/*
 * Binds the activity_listen_news_quiz_summary layout, whose LinearLayout root holds a close image,
 * a continue button and two text views for finished and to-do tasks. The inflate overloads create
 * the tree and pass it to bind, which resolves children in order and throws a NullPointerException
 * naming the first missing id. The root view itself fills both the private root and the public
 * listenNewsRoot, so the two fields refer to the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityListenNewsQuizSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listenNewsClose;

  @NonNull
  public final Button listenNewsContinue;

  /**
   * Same object as rootView, set from the root by cast in bind.
   */
  @NonNull
  public final LinearLayout listenNewsRoot;

  @NonNull
  public final TextView listenNewsTaskFinished;

  @NonNull
  public final TextView listenNewsTaskTodo;

  private ActivityListenNewsQuizSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listenNewsClose, @NonNull Button listenNewsContinue,
      @NonNull LinearLayout listenNewsRoot, @NonNull TextView listenNewsTaskFinished,
      @NonNull TextView listenNewsTaskTodo) {
    this.rootView = rootView;
    this.listenNewsClose = listenNewsClose;
    this.listenNewsContinue = listenNewsContinue;
    this.listenNewsRoot = listenNewsRoot;
    this.listenNewsTaskFinished = listenNewsTaskFinished;
    this.listenNewsTaskTodo = listenNewsTaskTodo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsQuizSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsQuizSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false during inflation; the manual add below needs a non-null parent when
    // requested.
    View root = inflater.inflate(R.layout.activity_listen_news_quiz_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsQuizSummaryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookup order is close, continue, task finished, task to-do; with close and task_todo both
      // missing, the error names listen_news_close.
      id = R.id.listen_news_close;
      ImageView listenNewsClose = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsClose == null) {
        break missingId;
      }

      id = R.id.listen_news_continue;
      Button listenNewsContinue = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsContinue == null) {
        break missingId;
      }

      // Taken from the root by cast, since findChildViewById only searches descendants. The cast
      // runs after close and continue were found, so a wrong root type surfaces as
      // ClassCastException only if both exist, otherwise the NullPointerException for the missing
      // one comes first.
      LinearLayout listenNewsRoot = (LinearLayout) rootView;

      id = R.id.listen_news_task_finished;
      TextView listenNewsTaskFinished = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTaskFinished == null) {
        break missingId;
      }

      id = R.id.listen_news_task_todo;
      TextView listenNewsTaskTodo = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTaskTodo == null) {
        break missingId;
      }

      // Reached only when all four child lookups succeeded; the root is passed as both rootView
      // and listenNewsRoot.
      return new ActivityListenNewsQuizSummaryBinding((LinearLayout) rootView, listenNewsClose,
          listenNewsContinue, listenNewsRoot, listenNewsTaskFinished, listenNewsTaskTodo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
