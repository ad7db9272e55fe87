/*
 * Connects the item_study_statistic_learn_record layout to a typed holder for its LinearLayout
 * root and its one StudyDataLineChartView, which has the ID chart. Both inflate overloads end in
 * bind. bind looks for the chart under the root and either builds the holder or throws an
 * exception that names the missing ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.statistics.view.StudyDataLineChartView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemStudyStatisticLearnRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StudyDataLineChartView chart;

  private ItemStudyStatisticLearnRecordBinding(@NonNull LinearLayout rootView,
      @NonNull StudyDataLineChartView chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyStatisticLearnRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyStatisticLearnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // but still return the inflated view rather than the parent. Attaching is left to addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_study_statistic_learn_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyStatisticLearnRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps one exit for failures: a break skips the return and carries the
    // failing ID in id.
    missingId: {
      StudyDataLineChartView chart = ViewBindings.findChildViewById(rootView, R.id.chart);
      if (chart == null) {
        id = R.id.chart;
        break missingId;
      }
      return new ItemStudyStatisticLearnRecordBinding((LinearLayout) rootView, chart);
    }
    // Reached only when the chart lookup returned null. The message ends with the resource name of
    // R.id.chart in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
