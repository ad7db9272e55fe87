/*
 * Binds the course-achievement dialog layout. The inflate methods load the layout, cast its root
 * to FrameLayout, and look up the hint, next and go-home TextViews once, so callers reach them as
 * fields. The layout's root must be a FrameLayout for the cast to hold.
 */
package com.solvilix.biz.post.graduate.databinding;

import com.solvilix.listen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the biz_post_graduate_layout_dialog_course_achievement layout: the dialog shown after
 * a course is learnt (a hint, the next button, the go-home link).
 */
public final class BizPostGraduateLayoutDialogCourseAchievementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView courseAchievementDialogTvHint;

  @NonNull
  public final TextView courseAchievementDialogBtnNext;

  @NonNull
  public final TextView courseAchievementDialogTvGoHome;

  /**
   * Private: instances come only from the inflate methods, after the root has been inflated.
   */
  private BizPostGraduateLayoutDialogCourseAchievementBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.courseAchievementDialogTvHint = rootView.findViewById(R.id.course_achievement_dialog_tv_hint);
    this.courseAchievementDialogBtnNext = rootView.findViewById(R.id.course_achievement_dialog_btn_next);
    this.courseAchievementDialogTvGoHome = rootView.findViewById(R.id.course_achievement_dialog_tv_go_home);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateLayoutDialogCourseAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateLayoutDialogCourseAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterwards. That way the returned
    // binding wraps the inflated layout rather than the parent, which inflate returns when
    // attaching.
    View root = inflater.inflate(R.layout.biz_post_graduate_layout_dialog_course_achievement, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return new BizPostGraduateLayoutDialogCourseAchievementBinding((FrameLayout) root);
  }
}
