/*
 * Binds the settings row layout item_study_plan_picker_setting, whose root is a RelativeLayout, to
 * two LinearLayout containers and two text views. Callers inflate or bind once and then work
 * through the public fields, with getRoot returning the root for adding to a list or parent. bind
 * checks the four ids in a fixed order and stops at the first absent one, so a layout missing
 * several ids reports only the earliest in that order.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemStudyPlanPickerSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dailyContainer;

  @NonNull
  public final TextView dailyCount;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationContainer;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemStudyPlanPickerSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dailyContainer, @NonNull TextView dailyCount,
      @NonNull TextView duration, @NonNull LinearLayout durationContainer) {
    this.rootView = rootView;
    this.dailyContainer = dailyContainer;
    this.dailyCount = dailyCount;
    this.duration = duration;
    this.durationContainer = durationContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyPlanPickerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyPlanPickerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params during inflation; attaching is done separately
    // and only when requested, so parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_study_plan_picker_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyPlanPickerSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.daily_container;
      // The local's declared type makes this assignment throw ClassCastException if a view with
      // this id exists but is not a LinearLayout.
      LinearLayout dailyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyContainer == null) {
        break missingId;
      }

      id = R.id.daily_count;
      TextView dailyCount = ViewBindings.findChildViewById(rootView, id);
      if (dailyCount == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_container;
      LinearLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      return new ItemStudyPlanPickerSettingBinding((RelativeLayout) rootView, dailyContainer,
          dailyCount, duration, durationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
