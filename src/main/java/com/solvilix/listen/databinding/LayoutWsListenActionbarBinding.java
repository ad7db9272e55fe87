/*
 * Binds a FrameLayout root holding one plain View and two ImageViews, exposing them as final
 * fields once bind has found each one. The inflate overloads build the view tree and hand its root
 * to bind, which rejects a tree lacking any of the three ids.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenActionbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so the layout may use any view class for this id without breaking the lookup.
   */
  @NonNull
  public final View bgDrag;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivLogo;

  private LayoutWsListenActionbarBinding(@NonNull FrameLayout rootView, @NonNull View bgDrag,
      @NonNull ImageView ivDrag, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.bgDrag = bgDrag;
    this.ivDrag = ivDrag;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added below only when the flag
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ws_listen_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenActionbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bg_drag, iv_drag, iv_logo. The first null breaks out with id still
    // set to that view's id, and getResourceName turns it into the exception text.
    missingId: {
      id = R.id.bg_drag;
      View bgDrag = ViewBindings.findChildViewById(rootView, id);
      if (bgDrag == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      return new LayoutWsListenActionbarBinding((FrameLayout) rootView, bgDrag, ivDrag, ivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
