/*
 * Binds the dialog_home_pop_ad layout to a close ImageView and a poster view of the
 * com.solvilix.ui.cview.iv.ImageView type, with the RelativeLayout root also serving as the
 * container field. The inflate overloads end in bind, which checks iv_close and then iv_poster and
 * throws naming whichever is missing first.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogHomePopAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivPoster;

  private DialogHomePopAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView ivClose,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivPoster) {
    this.rootView = rootView;
    this.container = container;
    this.ivClose = ivClose;
    this.ivPoster = ivPoster;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomePopAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomePopAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflating with false, so bind always sees the bare root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_home_pop_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomePopAdBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself rather than a looked-up child, so container and getRoot
      // return the same view; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      com.solvilix.ui.cview.iv.ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      return new DialogHomePopAdBinding((RelativeLayout) rootView, container, ivClose, ivPoster);
    }
    // id still holds the failed lookup, e.g. iv_poster when only the close icon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
