/*
 * Binds a dialog layout with a LinearLayoutCompat root and two TextViews, tvBuyVip and tvGiveUp,
 * to typed fields. inflate inflates the layout and delegates to bind, which requires both children
 * and otherwise throws NullPointerException naming the first missing id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class DialogSelvoDexBuyVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvGiveUp;

  /**
   * Private; bind supplies both views only after checking each one for null.
   */
  private DialogSelvoDexBuyVipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvBuyVip, @NonNull TextView tvGiveUp) {
    this.rootView = rootView;
    this.tvBuyVip = tvBuyVip;
    this.tvGiveUp = tvGiveUp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelvoDexBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelvoDexBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root is returned; the optional parent only shapes its
    // LayoutParams, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ai_speak_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelvoDexBuyVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // tv_buy_vip is checked first, so if both views are missing the message names tv_buy_vip.
    missingId: {
      id = ViewIds.tv_buy_vip;
      TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVip == null) {
        break missingId;
      }

      id = ViewIds.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new DialogSelvoDexBuyVipBinding((LinearLayoutCompat) rootView, tvBuyVip, tvGiveUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
