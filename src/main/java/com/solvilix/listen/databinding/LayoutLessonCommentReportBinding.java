/*
 * Binds the comment report layout, a LinearLayout holding a single report text view. inflate
 * builds the tree and passes its root to bind, which looks up the report view and builds an
 * instance, or throws a NullPointerException naming the id if it is absent.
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

/**
 * 评论举报
 */
public final class LayoutLessonCommentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView report;

  private LayoutLessonCommentReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView report) {
    this.rootView = rootView;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lesson_comment_report, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonCommentReportBinding bind(@NonNull View rootView) {
    int id;
    // report is the only child looked up; a break here always reports that id.
    missingId: {
      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutLessonCommentReportBinding((LinearLayout) rootView, report);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
