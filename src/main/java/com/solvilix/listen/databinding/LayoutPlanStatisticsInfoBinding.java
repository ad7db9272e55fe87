/*
 * Gives typed access to the statistics info layout: counts and minutes for today and in total as
 * four text views, plus the LinearLayout root exposed as llStatisticsInfo. bind treats the root
 * itself as llStatisticsInfo, then finds the four text views by id in a fixed order and throws
 * naming the first missing id. inflate inflates the layout file and passes its root to bind.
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

public final class LayoutPlanStatisticsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout llStatisticsInfo;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvTodayMinute;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvTotalMinute;

  private LayoutPlanStatisticsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStatisticsInfo, @NonNull TextView tvTodayCount,
      @NonNull TextView tvTodayMinute, @NonNull TextView tvTotalCount,
      @NonNull TextView tvTotalMinute) {
    this.rootView = rootView;
    this.llStatisticsInfo = llStatisticsInfo;
    this.tvTodayCount = tvTodayCount;
    this.tvTodayMinute = tvTodayMinute;
    this.tvTotalCount = tvTotalCount;
    this.tvTotalMinute = tvTotalMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanStatisticsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanStatisticsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plan_statistics_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanStatisticsInfoBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException whether or not the four children are present.
    LinearLayout llStatisticsInfo = (LinearLayout) rootView;

    int id;
    missingId: {
      // Lookup order is today count, today minute, total count, total minute; for example, with
      // only tv_total_minute missing, three lookups succeed and the message names tv_total_minute.
      id = R.id.tv_today_count;
      TextView tvTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCount == null) {
        break missingId;
      }

      id = R.id.tv_today_minute;
      TextView tvTodayMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayMinute == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_total_minute;
      TextView tvTotalMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMinute == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llStatisticsInfo.
      return new LayoutPlanStatisticsInfoBinding((LinearLayout) rootView, llStatisticsInfo,
          tvTodayCount, tvTodayMinute, tvTotalCount, tvTotalMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
