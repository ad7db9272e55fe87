/*
 * Binds the dialog_grammy_progress layout to typed fields for its message TextView and ProgressBar
 * under a RelativeLayout root. Both inflate overloads end in bind, which looks up each required
 * child by id in a fixed order and either builds the binding or throws naming the first id not
 * found.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGrammyProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ProgressBar progress;

  private DialogGrammyProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView msg,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.msg = msg;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrammyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrammyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, then adds the
    // root by hand; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_grammy_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrammyProgressBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DialogGrammyProgressBinding((RelativeLayout) rootView, msg, progress);
    }
    // Reached only through a break, so id holds the first lookup that returned null: with msg
    // found but progress missing, the message names the progress id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
