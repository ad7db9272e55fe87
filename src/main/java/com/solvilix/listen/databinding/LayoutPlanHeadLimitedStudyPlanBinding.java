/*
 * Binds the layout_plan_head_limited_study_plan layout. Its ConstraintLayout root doubles as the
 * containerLimitedStudyPlan field, alongside date and title TextViews, a tips row with its own
 * TextView, and two AppCompatImageViews. inflate builds the view tree and hands it to bind, which
 * casts the root, resolves six children in order and only then constructs the binding. Because the
 * container is the root itself, getRoot and containerLimitedStudyPlan return the same object, and
 * that field can never be reported missing.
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

public final class LayoutPlanHeadLimitedStudyPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout containerLimitedStudyPlan;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private LayoutPlanHeadLimitedStudyPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLimitedStudyPlan, @NonNull TextView date,
      @NonNull LinearLayout llTips, @NonNull AppCompatImageView logo,
      @NonNull AppCompatImageView status, @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerLimitedStudyPlan = containerLimitedStudyPlan;
    this.date = date;
    this.llTips = llTips;
    this.logo = logo;
    this.status = status;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHeadLimitedStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHeadLimitedStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater only borrows the parent's layout params; attaching,
    // when asked for, happens once below.
    View root = inflater.inflate(R.layout.layout_plan_head_limited_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHeadLimitedStudyPlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // This cast comes before any id is recorded, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error. Java's definite-assignment rules allow id
      // to be unset here because no break can reach the error path yet.
      ConstraintLayout containerLimitedStudyPlan = (ConstraintLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutPlanHeadLimitedStudyPlanBinding((ConstraintLayout) rootView,
          containerLimitedStudyPlan, date, llTips, logo, status, tips, title);
    }
    // Reached only by a break, so id names the first of date, ll_tips, logo, status, tips and
    // title that was absent. A later missing view is not reported until the earlier ones exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
