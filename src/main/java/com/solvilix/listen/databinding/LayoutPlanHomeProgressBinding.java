/*
 * Holds typed references into the plan home progress layout, whose ScrollView root contains four
 * nested sections and a history text view. The inflate methods inflate the layout and pass its
 * root to bind, or callers call bind on a view that is already inflated. bind finds each required
 * child by id, wraps each of the four section views in its own binding class, and throws if any id
 * is absent, so a returned instance has every field set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutPlanHomeProgressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of these four section fields is a nested binding rather than a raw view, so callers reach
   * a section's own children through it, for example containerPlanProgressSuccess.nextPlan.
   */
  @NonNull
  public final LayoutPlanProgressSuccessBinding containerPlanProgressSuccess;

  @NonNull
  public final LayoutPlanProgressTaskCompletedBinding containerPlanProgressTaskCompleted;

  @NonNull
  public final LayoutPlanProgressTaskPreviewBinding containerProcessTaskPreview;

  @NonNull
  public final LayoutPlanProgressWaitingBinding containerProcessWaiting;

  @NonNull
  public final TextView progressHistory;

  private LayoutPlanHomeProgressBinding(@NonNull ScrollView rootView,
      @NonNull LayoutPlanProgressSuccessBinding containerPlanProgressSuccess,
      @NonNull LayoutPlanProgressTaskCompletedBinding containerPlanProgressTaskCompleted,
      @NonNull LayoutPlanProgressTaskPreviewBinding containerProcessTaskPreview,
      @NonNull LayoutPlanProgressWaitingBinding containerProcessWaiting,
      @NonNull TextView progressHistory) {
    this.rootView = rootView;
    this.containerPlanProgressSuccess = containerPlanProgressSuccess;
    this.containerPlanProgressTaskCompleted = containerPlanProgressTaskCompleted;
    this.containerProcessTaskPreview = containerProcessTaskPreview;
    this.containerProcessWaiting = containerProcessWaiting;
    this.progressHistory = progressHistory;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach is
    // always false here, and addView below does the attaching when it is requested.
    View root = inflater.inflate(R.layout.layout_plan_home_progress, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHomeProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the search, so a break leaves the block with id naming
    // the first view that was not found.
    missingId: {
      id = R.id.container_plan_progress_success;
      View containerPlanProgressSuccess = ViewBindings.findChildViewById(rootView, id);
      if (containerPlanProgressSuccess == null) {
        break missingId;
      }
      // The nested bind runs at once and throws from inside the child binding if that section
      // lacks one of its own views, before the remaining outer ids are checked.
      LayoutPlanProgressSuccessBinding binding_containerPlanProgressSuccess = LayoutPlanProgressSuccessBinding.bind(containerPlanProgressSuccess);

      id = R.id.container_plan_progress_task_completed;
      View containerPlanProgressTaskCompleted = ViewBindings.findChildViewById(rootView, id);
      if (containerPlanProgressTaskCompleted == null) {
        break missingId;
      }
      LayoutPlanProgressTaskCompletedBinding binding_containerPlanProgressTaskCompleted = LayoutPlanProgressTaskCompletedBinding.bind(containerPlanProgressTaskCompleted);

      id = R.id.container_process_task_preview;
      View containerProcessTaskPreview = ViewBindings.findChildViewById(rootView, id);
      if (containerProcessTaskPreview == null) {
        break missingId;
      }
      LayoutPlanProgressTaskPreviewBinding binding_containerProcessTaskPreview = LayoutPlanProgressTaskPreviewBinding.bind(containerProcessTaskPreview);

      id = R.id.container_process_waiting;
      View containerProcessWaiting = ViewBindings.findChildViewById(rootView, id);
      if (containerProcessWaiting == null) {
        break missingId;
      }
      LayoutPlanProgressWaitingBinding binding_containerProcessWaiting = LayoutPlanProgressWaitingBinding.bind(containerProcessWaiting);

      id = R.id.progress_history;
      TextView progressHistory = ViewBindings.findChildViewById(rootView, id);
      if (progressHistory == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException here even though every child was found.
      return new LayoutPlanHomeProgressBinding((ScrollView) rootView,
          binding_containerPlanProgressSuccess, binding_containerPlanProgressTaskCompleted,
          binding_containerProcessTaskPreview, binding_containerProcessWaiting, progressHistory);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
