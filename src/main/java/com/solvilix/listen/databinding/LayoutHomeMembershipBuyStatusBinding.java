/*
 * Binds a LinearLayout-rooted layout with two TextViews and exposes the root a second time as
 * statisticInfo. inflate builds the tree and bind finds buy, then num, by id, throwing with the
 * name of the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeMembershipBuyStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView num;

  /**
   * Same object as rootView and getRoot; bind assigns the cast root rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayout statisticInfo;

  private LayoutHomeMembershipBuyStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buy, @NonNull TextView num, @NonNull LinearLayout statisticInfo) {
    this.rootView = rootView;
    this.buy = buy;
    this.num = num;
    this.statisticInfo = statisticInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeMembershipBuyStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeMembershipBuyStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_home_membership_buy_status, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeMembershipBuyStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // The cast runs after both lookups, so it throws ClassCastException only when both text
      // views exist but the root is not a LinearLayout.
      LinearLayout statisticInfo = (LinearLayout) rootView;

      return new LayoutHomeMembershipBuyStatusBinding((LinearLayout) rootView, buy, num,
          statisticInfo);
    }
    // For example, if num is absent, buy has already been found and the message names num; if both
    // are absent, only buy is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
