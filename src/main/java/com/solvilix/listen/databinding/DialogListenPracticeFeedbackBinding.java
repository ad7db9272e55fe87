/*
 * Binds a feedback dialog whose FrameLayout root contains two sub-layouts, one for a completion
 * view and one for an error report. bind first finds each sub-layout's root view by id and then
 * binds it with that sub-layout's own binding class. The public fields are therefore nested
 * bindings, not plain views, and callers reach the inner views through them. A missing sub-layout
 * root makes bind throw a NullPointerException naming that id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogListenPracticeFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the completion sub-layout, built in bind from the view found under
   * container_completed.
   */
  @NonNull
  public final LayoutListenPracticeFeedbackCompleteBinding containerCompleted;

  @NonNull
  public final LayoutListenPracticeReportErrorBinding containerReport;

  private DialogListenPracticeFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutListenPracticeFeedbackCompleteBinding containerCompleted,
      @NonNull LayoutListenPracticeReportErrorBinding containerReport) {
    this.rootView = rootView;
    this.containerCompleted = containerCompleted;
    this.containerReport = containerReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenPracticeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenPracticeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_listen_practice_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenPracticeFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_completed;
      // Looked up as a plain View, because its typed wrapper comes from the nested bind call that
      // follows.
      View containerCompleted = ViewBindings.findChildViewById(rootView, id);
      if (containerCompleted == null) {
        break missingId;
      }
      // The nested binding is built at once, before container_report is looked up, so any failure
      // inside LayoutListenPracticeFeedbackCompleteBinding.bind surfaces before the second
      // sub-layout is checked.
      LayoutListenPracticeFeedbackCompleteBinding binding_containerCompleted = LayoutListenPracticeFeedbackCompleteBinding.bind(containerCompleted);

      id = R.id.container_report;
      View containerReport = ViewBindings.findChildViewById(rootView, id);
      if (containerReport == null) {
        break missingId;
      }
      LayoutListenPracticeReportErrorBinding binding_containerReport = LayoutListenPracticeReportErrorBinding.bind(containerReport);

      // Both nested bindings exist at this point, so neither field is null; the cast requires the
      // root to be a FrameLayout.
      return new DialogListenPracticeFeedbackBinding((FrameLayout) rootView,
          binding_containerCompleted, binding_containerReport);
    }
    // Only a missing container id reaches here; errors raised inside the nested bind calls
    // propagate from those calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
