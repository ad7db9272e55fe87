/*
 * Binds the layout_plan_head_statistics_week layout. A ConstraintLayout root is exposed both by
 * getRoot and as clRoot, plus a logo image, a tips LinearLayout with its TextView, and two
 * TextViews for weekly study days and minutes. Each inflate overload ends in bind, which casts the
 * root, looks up five children in turn and builds the binding only when none is missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutPlanHeadStatisticsWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView: bind fills it by casting the root, so it never takes part in the id search.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvWeekStudyDays;

  @NonNull
  public final TextView tvWeekStudyMinutes;

  private LayoutPlanHeadStatisticsWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout llTips, @NonNull TextView tips, @NonNull TextView tvWeekStudyDays,
      @NonNull TextView tvWeekStudyMinutes) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivLogo = ivLogo;
    this.llTips = llTips;
    this.tips = tips;
    this.tvWeekStudyDays = tvWeekStudyDays;
    this.tvWeekStudyMinutes = tvWeekStudyMinutes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHeadStatisticsWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHeadStatisticsWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so layout params come from the parent while
    // the add, if requested, is done explicitly. A null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.layout_plan_head_statistics_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHeadStatisticsWeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    // break leaves the block with id still set to the failing lookup. For example, if the first
    // three views exist and tv_week_study_days does not, id is tv_week_study_days.
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_week_study_days;
      TextView tvWeekStudyDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekStudyDays == null) {
        break missingId;
      }

      id = R.id.tv_week_study_minutes;
      TextView tvWeekStudyMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekStudyMinutes == null) {
        break missingId;
      }

      return new LayoutPlanHeadStatisticsWeekBinding((ConstraintLayout) rootView, clRoot, ivLogo,
          llTips, tips, tvWeekStudyDays, tvWeekStudyMinutes);
    }
    // getResourceName throws Resources.NotFoundException for an id with no resource entry, so the
    // NullPointerException below needs an id the resources can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
