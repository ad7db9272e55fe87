/*
 * Holds the inflated video-analysis layout and its two child views found by id. Instances come
 * only from the static inflate methods.
 */
package com.solvilix.biz.exam.plan.databinding;

import com.solvilix.listen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.solvilix.community.view.IndicatorWrapper;

/**
 * Binding for the biz_exam_plan_activity_video_analysis layout: the toolbar, the loading indicator
 * and the list's container inside it.
 */
public final class BizExamPlanActivityVideoAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout videoAnalysisViewRoot;

  /**
   * Each child is found once, by id, under the given root.
   */
  private BizExamPlanActivityVideoAnalysisBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.indicatorWrapper = rootView.findViewById(R.id.indicator_wrapper);
    this.videoAnalysisViewRoot = rootView.findViewById(R.id.video_analysis_view_root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizExamPlanActivityVideoAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned unattached and the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizExamPlanActivityVideoAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent give layout params, while the add happens only
    // on request below.
    View root = inflater.inflate(R.layout.biz_exam_plan_activity_video_analysis, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException.
      parent.addView(root);
    }
    // Succeeds only when the layout's root element is a LinearLayout.
    return new BizExamPlanActivityVideoAnalysisBinding((LinearLayout) root);
  }
}
