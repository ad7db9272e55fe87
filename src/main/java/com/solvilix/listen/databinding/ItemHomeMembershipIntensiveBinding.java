/*
 * Binds the item_home_membership_intensive layout, exposing its LinearLayout root and one
 * RecyclerView, rvPlan. inflate produces the tree and passes it to bind, which requires rv_plan to
 * be present under the root.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeMembershipIntensiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under id rv_plan; the field name drops the underscore.
   */
  @NonNull
  public final RecyclerView rvPlan;

  private ItemHomeMembershipIntensiveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPlan) {
    this.rootView = rootView;
    this.rvPlan = rvPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMembershipIntensiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created detached, with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMembershipIntensiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_membership_intensive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMembershipIntensiveBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // With a single required child, the only message this can produce names rv_plan, as a resource
    // name ending in :id/rv_plan.
    missingId: {
      id = R.id.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      // Reached only when rv_plan was found; the cast requires a LinearLayout root.
      return new ItemHomeMembershipIntensiveBinding((LinearLayout) rootView, rvPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
