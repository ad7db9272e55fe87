/*
 * Binds the layout_plan_head_statistics layout: a ConstraintLayout root, which also fills
 * containerStatistics, and one TextView, tvStudyReport. inflate hands its new root to bind. bind
 * casts the root, looks up the single child and throws with the id's resource name if it is
 * absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutPlanHeadStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object that getRoot returns, taken by a cast in bind, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout containerStatistics;

  @NonNull
  public final TextView tvStudyReport;

  private LayoutPlanHeadStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerStatistics, @NonNull TextView tvStudyReport) {
    this.rootView = rootView;
    this.containerStatistics = containerStatistics;
    this.tvStudyReport = tvStudyReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHeadStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHeadStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_plan_head_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHeadStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // With only one lookup, the error path below can report nothing but tv_study_report. A root
      // of any class other than ConstraintLayout fails earlier, with ClassCastException.
      ConstraintLayout containerStatistics = (ConstraintLayout) rootView;

      id = R.id.tv_study_report;
      TextView tvStudyReport = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyReport == null) {
        break missingId;
      }

      return new LayoutPlanHeadStatisticsBinding((ConstraintLayout) rootView, containerStatistics,
          tvStudyReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
