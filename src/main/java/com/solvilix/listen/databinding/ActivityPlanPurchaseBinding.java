/*
 * Binds the activity_plan_purchase layout, rooted at an IndicatorWrapper, to final fields for two
 * buttons, three text views and a toolbar. The inflate overloads hand the inflated root to bind.
 * bind resolves the children in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. The root itself is also exposed as indicatorWrapper.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanPurchaseBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final Button charge;

  @NonNull
  public final Button confirm;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView userCoins;

  /**
   * price, title and userCoins are all TextViews, and charge and confirm are both Buttons, so the
   * call in bind must keep this parameter order; a swap would compile but would wire views to the
   * wrong fields.
   */
  private ActivityPlanPurchaseBinding(@NonNull IndicatorWrapper rootView, @NonNull Button charge,
      @NonNull Button confirm, @NonNull IndicatorWrapper indicatorWrapper, @NonNull TextView price,
      @NonNull TextView title, @NonNull Toolbar toolbarWhite, @NonNull TextView userCoins) {
    this.rootView = rootView;
    this.charge = charge;
    this.confirm = confirm;
    this.indicatorWrapper = indicatorWrapper;
    this.price = price;
    this.title = title;
    this.toolbarWhite = toolbarWhite;
    this.userCoins = userCoins;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root rather than parent; parent then only
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_plan_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order charge, confirm, price, title, toolbar_white, user_coins. If price
    // and user_coins are both missing, the message names price, because the block exits at the
    // first null.
    missingId: {
      id = R.id.charge;
      Button charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id still holds the confirm id here. A root that is not
      // an IndicatorWrapper throws ClassCastException instead of the missing-view message.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.user_coins;
      TextView userCoins = ViewBindings.findChildViewById(rootView, id);
      if (userCoins == null) {
        break missingId;
      }

      return new ActivityPlanPurchaseBinding((IndicatorWrapper) rootView, charge, confirm,
          indicatorWrapper, price, title, toolbarWhite, userCoins);
    }
    // Converts the id of the failed lookup to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
