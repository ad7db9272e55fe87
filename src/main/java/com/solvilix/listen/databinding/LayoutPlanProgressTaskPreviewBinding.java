/*
 * Holds the five text views of the task preview layout (description, plan day, task progress, task
 * total and total day) under a LinearLayout root. bind looks them up one by one, stops at the
 * first missing id and converts it to its resource name for the exception message; inflate only
 * adds the inflation step before bind. LayoutPlanHomeProgressBinding also uses this class for its
 * nested preview section.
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

public final class LayoutPlanProgressTaskPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView planDay;

  @NonNull
  public final TextView taskProgress;

  @NonNull
  public final TextView taskTotal;

  @NonNull
  public final TextView totalDay;

  private LayoutPlanProgressTaskPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView planDay, @NonNull TextView taskProgress,
      @NonNull TextView taskTotal, @NonNull TextView totalDay) {
    this.rootView = rootView;
    this.description = description;
    this.planDay = planDay;
    this.taskProgress = taskProgress;
    this.taskTotal = taskTotal;
    this.totalDay = totalDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanProgressTaskPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanProgressTaskPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate reaches here with a null parent and attachToParent false, so
    // neither the layout params nor addView use a parent.
    View root = inflater.inflate(R.layout.layout_plan_progress_task_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanProgressTaskPreviewBinding bind(@NonNull View rootView) {
    int id;
    // For example, if task_total is absent, the first three lookups succeed, id is set to
    // task_total, the break runs, and the message names task_total.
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

      id = R.id.task_progress;
      TextView taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_total;
      TextView taskTotal = ViewBindings.findChildViewById(rootView, id);
      if (taskTotal == null) {
        break missingId;
      }

      id = R.id.total_day;
      TextView totalDay = ViewBindings.findChildViewById(rootView, id);
      if (totalDay == null) {
        break missingId;
      }

      // The constructor receives the fields in its parameter order; the root cast requires a
      // LinearLayout.
      return new LayoutPlanProgressTaskPreviewBinding((LinearLayout) rootView, description, planDay,
          taskProgress, taskTotal, totalDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
