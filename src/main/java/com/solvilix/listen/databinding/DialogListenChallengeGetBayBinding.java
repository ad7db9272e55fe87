/*
 * Binds a dialog layout whose FrameLayout root contains two text views, btn and count. Both
 * inflate paths end in bind, which looks up btn and then count and throws a NullPointerException
 * naming the first missing id; otherwise it casts the root to FrameLayout and wraps the two views.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogListenChallengeGetBayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView count;

  private DialogListenChallengeGetBayBinding(@NonNull FrameLayout rootView, @NonNull TextView btn,
      @NonNull TextView count) {
    this.rootView = rootView;
    this.btn = btn;
    this.count = count;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenChallengeGetBayBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back unattached, and its XML layout_ attributes have
    // no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenChallengeGetBayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the returned view is the layout root
    // that bind needs; adding it to parent is a separate step.
    View root = inflater.inflate(R.layout.dialog_listen_challenge_get_bay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenChallengeGetBayBinding bind(@NonNull View rootView) {
    int id;
    // If btn is missing, count is never looked up, so the error names btn even when both views are
    // absent.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other type throws a ClassCastException
      // here.
      return new DialogListenChallengeGetBayBinding((FrameLayout) rootView, btn, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
