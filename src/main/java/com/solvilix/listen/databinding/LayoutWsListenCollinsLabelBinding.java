/*
 * Binds a ConstraintLayout root and three required children, an ImageView and two TextViews, into
 * one object with final fields. The root is also published as enableAppletV2, so that field and
 * getRoot() return the same view. inflate delegates to bind, and bind is the only route to the
 * private constructor, so every instance has all of its fields non-null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenCollinsLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned the root itself in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout enableAppletV2;

  @NonNull
  public final ImageView ivAppletCollinsBook;

  @NonNull
  public final TextView tvAppletCollinsDesc;

  @NonNull
  public final TextView tvAppletCollinsExpire;

  private LayoutWsListenCollinsLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout enableAppletV2, @NonNull ImageView ivAppletCollinsBook,
      @NonNull TextView tvAppletCollinsDesc, @NonNull TextView tvAppletCollinsExpire) {
    this.rootView = rootView;
    this.enableAppletV2 = enableAppletV2;
    this.ivAppletCollinsBook = ivAppletCollinsBook;
    this.tvAppletCollinsDesc = tvAppletCollinsDesc;
    this.tvAppletCollinsExpire = tvAppletCollinsExpire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenCollinsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenCollinsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach rule as the other overloads: the inflater never attaches, and addView does when
    // the flag is true. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_ws_listen_collins_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenCollinsLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any id is set, so a root of another type throws ClassCastException instead of
      // the missing-view NullPointerException below.
      ConstraintLayout enableAppletV2 = (ConstraintLayout) rootView;

      id = R.id.iv_applet_collins_book;
      ImageView ivAppletCollinsBook = ViewBindings.findChildViewById(rootView, id);
      if (ivAppletCollinsBook == null) {
        break missingId;
      }

      id = R.id.tv_applet_collins_desc;
      TextView tvAppletCollinsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppletCollinsDesc == null) {
        break missingId;
      }

      id = R.id.tv_applet_collins_expire;
      TextView tvAppletCollinsExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvAppletCollinsExpire == null) {
        break missingId;
      }

      return new LayoutWsListenCollinsLabelBinding((ConstraintLayout) rootView, enableAppletV2,
          ivAppletCollinsBook, tvAppletCollinsDesc, tvAppletCollinsExpire);
    }
    // Reached only through a break. id is the first of iv_applet_collins_book,
    // tv_applet_collins_desc and tv_applet_collins_expire that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
