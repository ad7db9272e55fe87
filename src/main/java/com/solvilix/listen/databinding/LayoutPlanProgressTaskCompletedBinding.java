/*
 * Wraps the completed task layout and exposes its description and plan day text views from a
 * LinearLayout root. bind resolves both by id and fails with a NullPointerException carrying the
 * resource name of the first one absent; inflate inflates the layout file first and then calls
 * bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutPlanProgressTaskCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * LayoutPlanProgressTaskPreviewBinding looks up description and plan_day by the same ids, each
   * class inside its own root.
   */
  @NonNull
  public final TextView planDay;

  private LayoutPlanProgressTaskCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView planDay) {
    this.rootView = rootView;
    this.description = description;
    this.planDay = planDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanProgressTaskCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanProgressTaskCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root receive the parent's layout
    // params, while the explicit addView call does the attaching.
    View root = inflater.inflate(R.layout.layout_plan_progress_task_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanProgressTaskCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.plan_day;
      TextView planDay = ViewBindings.findChildViewById(rootView, id);
      if (planDay == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null, which backs the NonNull annotations on
      // the fields.
      return new LayoutPlanProgressTaskCompletedBinding((LinearLayout) rootView, description,
          planDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
