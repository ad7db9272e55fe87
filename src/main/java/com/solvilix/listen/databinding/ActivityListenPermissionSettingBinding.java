/*
 * Gives typed access to the activity_listen_permission_setting layout: a Toolbar and three
 * TextViews under a LinearLayout root. bind checks the four ids in field order and throws on the
 * first missing one, naming it. The inflate overloads create the view tree and defer to bind. The
 * Toolbar is the AndroidX appcompat class, so the layout must use that widget for the typed lookup
 * to succeed.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityListenPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final TextView tvBackstageSetting;

  @NonNull
  public final TextView tvBatteryOp;

  @NonNull
  public final TextView tvSystemSetting;

  private ActivityListenPermissionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarBase, @NonNull TextView tvBackstageSetting,
      @NonNull TextView tvBatteryOp, @NonNull TextView tvSystemSetting) {
    this.rootView = rootView;
    this.toolbarBase = toolbarBase;
    this.tvBackstageSetting = tvBackstageSetting;
    this.tvBatteryOp = tvBatteryOp;
    this.tvSystemSetting = tvSystemSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout parameters from parent
    // without attaching it, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_listen_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenPermissionSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and a break leaves id at the failed lookup. For
    // example, a missing tv_battery_op after two successful lookups is reported as tv_battery_op.
    missingId: {
      id = R.id.toolbar_base;
      // findChildViewById returns the view cast to the declared type. If the view with this id has
      // a different class, the lookup throws ClassCastException here instead of returning null.
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.tv_backstage_setting;
      TextView tvBackstageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBackstageSetting == null) {
        break missingId;
      }

      id = R.id.tv_battery_op;
      TextView tvBatteryOp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryOp == null) {
        break missingId;
      }

      id = R.id.tv_system_setting;
      TextView tvSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemSetting == null) {
        break missingId;
      }

      return new ActivityListenPermissionSettingBinding((LinearLayout) rootView, toolbarBase,
          tvBackstageSetting, tvBatteryOp, tvSystemSetting);
    }
    // Failure path: the message uses the resource name of the first missing id, not its raw int
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
