/*
 * Binds the album settings layout, four TextViews under a FrameLayout root: modify, plan, remind
 * and remindTime. inflate inflates R.layout.layout_study_plan_album_setting and passes the result
 * to bind, which is the only way an instance is made because the constructor is private.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutStudyPlanAlbumSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView plan;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView remindTime;

  private LayoutStudyPlanAlbumSettingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView modify, @NonNull TextView plan, @NonNull TextView remind,
      @NonNull TextView remindTime) {
    this.rootView = rootView;
    this.modify = modify;
    this.plan = plan;
    this.remind = remind;
    this.remindTime = remindTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyPlanAlbumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching; the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyPlanAlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params here; adding is left to the branch below,
    // which calls addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.layout_study_plan_album_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyPlanAlbumSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order modify, plan, remind, remind_time, so when several are missing
      // the exception reports the first of them.
      id = R.id.modify;
      TextView modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.plan;
      TextView plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.remind_time;
      TextView remindTime = ViewBindings.findChildViewById(rootView, id);
      if (remindTime == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type that has all four children
      // fails with ClassCastException, not the missing-view exception.
      return new LayoutStudyPlanAlbumSettingBinding((FrameLayout) rootView, modify, plan, remind,
          remindTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
