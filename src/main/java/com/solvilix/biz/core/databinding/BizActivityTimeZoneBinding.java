/*
 * Binds a layout whose top view is a MaxContentWidthLinearLayout and exposes a RelativeLayout and
 * two TextViews from inside it as typed, non-null fields. inflate loads the layout, adds it to a
 * parent if asked, and hands the view to bind. bind finds each child by id in field order and
 * throws a NullPointerException naming the first missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.max.contentwidth.MaxContentWidthLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizActivityTimeZoneBinding implements ViewBinding {
  @NonNull
  private final MaxContentWidthLinearLayout rootView;

  @NonNull
  public final RelativeLayout otherSettingTimeZone;

  @NonNull
  public final TextView timeZoneLabel;

  @NonNull
  public final TextView timeZoneModify;

  /**
   * Private; bind is its only caller and has checked every argument for null.
   */
  private BizActivityTimeZoneBinding(@NonNull MaxContentWidthLinearLayout rootView,
      @NonNull RelativeLayout otherSettingTimeZone, @NonNull TextView timeZoneLabel,
      @NonNull TextView timeZoneModify) {
    this.rootView = rootView;
    this.otherSettingTimeZone = otherSettingTimeZone;
    this.timeZoneLabel = timeZoneLabel;
    this.timeZoneModify = timeZoneModify;
  }

  @Override
  @NonNull
  public MaxContentWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root with parent's layout
    // params while still returning the layout's own root.
    View root = inflater.inflate(R.layout.biz_activity_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityTimeZoneBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the failing lookup and skips construction
    // entirely, so no partly filled binding is ever returned.
    missingId: {
      id = R.id.other_setting_time_zone;
      RelativeLayout otherSettingTimeZone =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherSettingTimeZone == null) {
        break missingId;
      }

      id = R.id.time_zone_label;
      TextView timeZoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLabel == null) {
        break missingId;
      }

      id = R.id.time_zone_modify;
      TextView timeZoneModify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeZoneModify == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // MaxContentWidthLinearLayout.
      return new BizActivityTimeZoneBinding((MaxContentWidthLinearLayout) rootView,
          otherSettingTimeZone, timeZoneLabel, timeZoneModify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
