/*
 * Binds the empty statistics layout, whose only exposed view is its LinearLayout root. bind checks
 * for null, then returns a binding in which rootView and llStatisticsEmpty hold the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class LayoutPlanStatisticsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStatisticsEmpty;

  private LayoutPlanStatisticsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStatisticsEmpty) {
    this.rootView = rootView;
    this.llStatisticsEmpty = llStatisticsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanStatisticsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanStatisticsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plan_statistics_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanStatisticsEmptyBinding bind(@NonNull View rootView) {
    // A null view is rejected here, since the casts below would otherwise accept it without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llStatisticsEmpty is not looked up by id; it is the root itself cast to LinearLayout, so
    // getRoot() and this field return the same view.
    LinearLayout llStatisticsEmpty = (LinearLayout) rootView;

    return new LayoutPlanStatisticsEmptyBinding((LinearLayout) rootView, llStatisticsEmpty);
  }
}
