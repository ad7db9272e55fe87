/*
 * Binds the VIP card layout: a CardView root with two background ImageViews, a badge ImageView, a
 * detail LinearLayout, and name and description TextViews. inflate builds R.layout.layout_user_vip
 * and hands it to bind. bind finds the six children in order and either returns one immutable
 * instance or throws naming the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutUserVipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bgLeft;

  @NonNull
  public final ImageView bgRight;

  /**
   * Not a child: bind fills it by casting the root, so it is the same CardView as getRoot().
   */
  @NonNull
  public final CardView containerBgVip;

  @NonNull
  public final LinearLayout containerVipDetail;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipName;

  private LayoutUserVipBinding(@NonNull CardView rootView, @NonNull ImageView bgLeft,
      @NonNull ImageView bgRight, @NonNull CardView containerBgVip,
      @NonNull LinearLayout containerVipDetail, @NonNull ImageView ivVipBadge,
      @NonNull TextView tvVipDesc, @NonNull TextView tvVipName) {
    this.rootView = rootView;
    this.bgLeft = bgLeft;
    this.bgRight = bgRight;
    this.containerBgVip = containerBgVip;
    this.containerVipDetail = containerVipDetail;
    this.ivVipBadge = ivVipBadge;
    this.tvVipDesc = tvVipDesc;
    this.tvVipName = tvVipName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout_ attributes yield no
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is done by addView below, which requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_user_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserVipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bg_left;
      ImageView bgLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgLeft == null) {
        break missingId;
      }

      id = R.id.bg_right;
      ImageView bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      // Runs after both background lookups, so a root that is not a CardView passes them and then
      // throws ClassCastException here.
      CardView containerBgVip = (CardView) rootView;

      id = R.id.container_vip_detail;
      // The generic lookup is cast to LinearLayout on assignment, so a view of another type under
      // this id throws ClassCastException.
      LinearLayout containerVipDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerVipDetail == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      ImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      return new LayoutUserVipBinding((CardView) rootView, bgLeft, bgRight, containerBgVip,
          containerVipDetail, ivVipBadge, tvVipDesc, tvVipName);
    }
    // Worked case: with bg_left, bg_right and container_vip_detail present but iv_vip_badge
    // absent, id equals R.id.iv_vip_badge at the break and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
