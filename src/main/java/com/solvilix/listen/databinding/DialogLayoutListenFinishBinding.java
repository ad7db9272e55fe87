/*
 * Binds the dialog_layout_listen_finish layout to six views under a LinearLayout root: a container
 * LinearLayout, a finish image, next, restart and restart2 TextViews, and a sentence-count
 * TextView. Both inflate overloads end in bind, which fetches the views by id in the declared
 * order and returns a binding only if every one is found; otherwise it throws an exception naming
 * the first missing id. Callers read the public final fields directly, and they cannot change
 * after construction.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLayoutListenFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerNormal;

  @NonNull
  public final AppCompatImageView finishPic;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView restart;

  @NonNull
  public final TextView restart2;

  @NonNull
  public final TextView tvNumberOfSentences;

  private DialogLayoutListenFinishBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerNormal, @NonNull AppCompatImageView finishPic,
      @NonNull TextView next, @NonNull TextView restart, @NonNull TextView restart2,
      @NonNull TextView tvNumberOfSentences) {
    this.rootView = rootView;
    this.containerNormal = containerNormal;
    this.finishPic = finishPic;
    this.next = next;
    this.restart = restart;
    this.restart2 = restart2;
    this.tvNumberOfSentences = tvNumberOfSentences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutListenFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutListenFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root to the parent by hand when asked, so bind always
    // sees the inflated root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout_listen_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutListenFinishBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_normal;
      LinearLayout containerNormal = ViewBindings.findChildViewById(rootView, id);
      if (containerNormal == null) {
        break missingId;
      }

      id = R.id.finish_pic;
      AppCompatImageView finishPic = ViewBindings.findChildViewById(rootView, id);
      if (finishPic == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.restart;
      TextView restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      // restart2 has its own id and is just as required as restart; a layout holding only one of
      // them makes bind throw.
      id = R.id.restart2;
      TextView restart2 = ViewBindings.findChildViewById(rootView, id);
      if (restart2 == null) {
        break missingId;
      }

      id = R.id.tv_number_of_sentences;
      TextView tvNumberOfSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfSentences == null) {
        break missingId;
      }

      return new DialogLayoutListenFinishBinding((LinearLayout) rootView, containerNormal,
          finishPic, next, restart, restart2, tvNumberOfSentences);
    }
    // id still holds the failed lookup: if the five earlier views are found but
    // tv_number_of_sentences is not, the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
