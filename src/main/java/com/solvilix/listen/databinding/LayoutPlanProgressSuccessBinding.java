/*
 * Binds the plan success layout, a LinearLayout root holding a coin rewards text view and a next
 * plan button, so callers set text and click handling through fields instead of id lookups. bind
 * checks both ids and throws if either is missing; inflate builds the view first and then calls
 * bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutPlanProgressSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coinRewards;

  @NonNull
  public final Button nextPlan;

  private LayoutPlanProgressSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coinRewards, @NonNull Button nextPlan) {
    this.rootView = rootView;
    this.coinRewards = coinRewards;
    this.nextPlan = nextPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanProgressSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanProgressSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, so both paths end in the same
    // single bind call.
    View root = inflater.inflate(R.layout.layout_plan_progress_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanProgressSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If coin_rewards is missing, id keeps this value and next_plan is never looked up.
      id = R.id.coin_rewards;
      TextView coinRewards = ViewBindings.findChildViewById(rootView, id);
      if (coinRewards == null) {
        break missingId;
      }

      id = R.id.next_plan;
      Button nextPlan = ViewBindings.findChildViewById(rootView, id);
      if (nextPlan == null) {
        break missingId;
      }

      // LayoutPlanHomeProgressBinding.bind also creates this binding for its success section, so
      // the nested view found there must have a LinearLayout root.
      return new LayoutPlanProgressSuccessBinding((LinearLayout) rootView, coinRewards, nextPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
