/*
 * Binds the views of a dialog layout with a ConstraintLayout root to typed fields: a RecyclerView,
 * three TextViews and a plain View named viewLine. The inflate overloads inflate the layout and
 * delegate to bind. bind resolves the five children in order and constructs the binding only when
 * all of them exist, so no field is ever null.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class DialogBottomTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is bound; the binding attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvTaskSubmit;

  @NonNull
  public final TextView tvTaskTip;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Typed as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private DialogBottomTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTasks, @NonNull TextView tvTaskSubmit, @NonNull TextView tvTaskTip,
      @NonNull TextView tvTaskTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvTasks = rvTasks;
    this.tvTaskSubmit = tvTaskSubmit;
    this.tvTaskTip = tvTaskTip;
    this.tvTaskTitle = tvTaskTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, because attaching is deferred to the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id tracks the child being looked up, so a break reports the first missing one in the order
    // rv_tasks, tv_task_submit, tv_task_tip, tv_task_title, view_line.
    missingId: {
      id = ViewIds.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = ViewIds.tv_task_submit;
      TextView tvTaskSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSubmit == null) {
        break missingId;
      }

      id = ViewIds.tv_task_tip;
      TextView tvTaskTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTip == null) {
        break missingId;
      }

      id = ViewIds.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new DialogBottomTaskBinding((ConstraintLayout) rootView, rvTasks, tvTaskSubmit,
          tvTaskTip, tvTaskTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
