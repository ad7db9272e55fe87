/*
 * Binds the report-comment layout, whose root is an IndicatorWrapper, to its list, its report text
 * and its toolbar. inflate creates the tree and passes it to bind, which casts the root first and
 * then checks three child ids in order. bind returns the binding only when all three are present.
 * The same root object backs both getRoot and the indicatorWrapper field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReportCommentBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView report;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReportCommentBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull RecyclerView recyclerView,
      @NonNull TextView report, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.recyclerView = recyclerView;
    this.report = report;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when a child is also missing; the cast itself never leads to the missing-id path.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      // If recycler_view is present but report is absent, id is R.id.report at the break, the
      // message names report, and toolbar is not checked.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is repeated for the private root field, so both fields hold rootView.
      return new ActivityReportCommentBinding((IndicatorWrapper) rootView, indicatorWrapper,
          recyclerView, report, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
