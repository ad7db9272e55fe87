/*
 * Binds the activity_plan_purchase_check layout, rooted at a LinearLayout, which holds six
 * numbered CheckBoxes, six numbered LinearLayouts, a confirm button, a toolbar and three text
 * views. Both inflate overloads send the inflated root into bind. bind resolves all seventeen
 * children in order and throws a NullPointerException naming the first id it cannot find. The
 * private constructor stores the views in final fields only when every lookup succeeds.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanPurchaseCheckBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that type. Unlike the
   * IndicatorWrapper-rooted bindings, the root is not also exposed as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The check fields map to ids check1 to check6 with no underscore, while container1 to
   * container6 map to container_1 to container_6. Renaming an id in the layout breaks the matching
   * lookup in bind.
   */
  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final CheckBox check4;

  @NonNull
  public final CheckBox check5;

  @NonNull
  public final CheckBox check6;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final LinearLayout container3;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final LinearLayout container6;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvPlanPurchase2;

  /**
   * Twelve arguments of only two types, CheckBox and LinearLayout, sit next to each other. A swap
   * such as check2 with check3 would compile but would assign the wrong fields, so the call in
   * bind must keep this order.
   */
  private ActivityPlanPurchaseCheckBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox check1, @NonNull CheckBox check2, @NonNull CheckBox check3,
      @NonNull CheckBox check4, @NonNull CheckBox check5, @NonNull CheckBox check6,
      @NonNull Button confirm, @NonNull LinearLayout container1, @NonNull LinearLayout container2,
      @NonNull LinearLayout container3, @NonNull LinearLayout container4,
      @NonNull LinearLayout container5, @NonNull LinearLayout container6,
      @NonNull TextView description, @NonNull TextView title, @NonNull Toolbar toolbarWhite,
      @NonNull TextView tvPlanPurchase2) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.check5 = check5;
    this.check6 = check6;
    this.confirm = confirm;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.container4 = container4;
    this.container5 = container5;
    this.container6 = container6;
    this.description = description;
    this.title = title;
    this.toolbarWhite = toolbarWhite;
    this.tvPlanPurchase2 = tvPlanPurchase2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanPurchaseCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root gets no layout params from a parent
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanPurchaseCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, reaches bind; parent still
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_plan_purchase_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be this layout's LinearLayout root; the children are searched beneath it.
   */
  @NonNull
  public static ActivityPlanPurchaseCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order: checks first, then confirm, the containers, description, title,
    // toolbar_white and tv_plan_purchase_2. If both check5 and container_3 are absent, the block
    // exits at check5, so check5 is the id reported.
    missingId: {
      id = R.id.check1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check4;
      CheckBox check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      CheckBox check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      id = R.id.check6;
      CheckBox check6 = ViewBindings.findChildViewById(rootView, id);
      if (check6 == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // This id has an underscore, container_1, although the field name and the check ids do not.
      id = R.id.container_1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container_2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container_3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.container_4;
      LinearLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.container_5;
      LinearLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = R.id.container_6;
      LinearLayout container6 = ViewBindings.findChildViewById(rootView, id);
      if (container6 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.tv_plan_purchase_2;
      TextView tvPlanPurchase2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPurchase2 == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups succeed. A root that is not a LinearLayout
      // throws a ClassCastException here instead of the missing-view message.
      return new ActivityPlanPurchaseCheckBinding((LinearLayout) rootView, check1, check2, check3,
          check4, check5, check6, confirm, container1, container2, container3, container4,
          container5, container6, description, title, toolbarWhite, tvPlanPurchase2);
    }
    // id is the last one tried, which is the lookup that returned null. getResourceName gives its
    // package:type/entry form, for example a name ending in id/tv_plan_purchase_2 when only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
