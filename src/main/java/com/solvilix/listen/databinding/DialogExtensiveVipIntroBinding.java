/*
 * Binds R.layout.dialog_extensive_vip_intro, rooted in a RelativeLayout, to two required children.
 * bind checks both by id and returns a binding or throws, naming the missing one.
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

public final class DialogExtensiveVipIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Fully qualified because its simple name clashes with the imported android.widget.ImageView.
   * The view found at R.id.post must be this type.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView post;

  private DialogExtensiveVipIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull com.solvilix.ui.cview.iv.ImageView post) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.post = post;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtensiveVipIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, the root is added with addView
   * afterwards, which needs a non-null parent.
   */
  @NonNull
  public static DialogExtensiveVipIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_extensive_vip_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_close before post. If both are absent, the exception names iv_close. A root that is
   * not a RelativeLayout fails at the cast.
   */
  @NonNull
  public static DialogExtensiveVipIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.post;
      com.solvilix.ui.cview.iv.ImageView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      return new DialogExtensiveVipIntroBinding((RelativeLayout) rootView, ivClose, post);
    }
    // Turns the id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
