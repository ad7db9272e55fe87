/*
 * Binds a LinearLayout-rooted layout containing two ImageViews, ivClose and ivDialogOpenVip, and
 * exposes them as final fields. The inflate overloads and bind share one path: inflate the layout,
 * optionally attach it, then resolve both children by id. If either child is absent, bind throws
 * with that id's resource name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogExtensiveBuyVipWithTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDialogOpenVip;

  private DialogExtensiveBuyVipWithTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDialogOpenVip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDialogOpenVip = ivDialogOpenVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtensiveBuyVipWithTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtensiveBuyVipWithTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while attachToRoot is false still lets the inflater derive layout params
    // from parent. The null parent passed by the one-argument overload gives a root without
    // parent-derived params.
    View root = inflater.inflate(R.layout.dialog_extensive_buy_vip_with_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtensiveBuyVipWithTranslateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_open_vip;
      ImageView ivDialogOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogOpenVip == null) {
        break missingId;
      }

      return new DialogExtensiveBuyVipWithTranslateBinding((LinearLayout) rootView, ivClose,
          ivDialogOpenVip);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // it holds R.id.iv_dialog_open_vip when iv_close was found and iv_dialog_open_vip was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
