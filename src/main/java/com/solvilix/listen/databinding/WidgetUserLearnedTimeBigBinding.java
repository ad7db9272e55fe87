/*
 * Binds the larger learned-time widget layout: an icon, app and widget names, and hour and minute
 * values with separate unit texts. The root RelativeLayout doubles as the background field. bind
 * casts the root first, then looks up the seven child views in a fixed order. The first absent id
 * stops binding with a NullPointerException naming it. The inflate overloads create the tree from
 * the layout resource and pass it to bind, attaching it to a parent only on request.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetUserLearnedTimeBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView ivListenCourseIcon;

  @NonNull
  public final TextView tvListenAppName;

  /**
   * Four separate text views hold the hour value, hour unit, minute value and minute unit, and
   * bind requires all four.
   */
  @NonNull
  public final TextView tvListenLearnedTimeHour;

  @NonNull
  public final TextView tvListenLearnedTimeHourUnit;

  @NonNull
  public final TextView tvListenLearnedTimeMinute;

  @NonNull
  public final TextView tvListenLearnedTimeMinuteUnit;

  @NonNull
  public final TextView tvListenWidgetName;

  private WidgetUserLearnedTimeBigBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView ivListenCourseIcon,
      @NonNull TextView tvListenAppName, @NonNull TextView tvListenLearnedTimeHour,
      @NonNull TextView tvListenLearnedTimeHourUnit, @NonNull TextView tvListenLearnedTimeMinute,
      @NonNull TextView tvListenLearnedTimeMinuteUnit, @NonNull TextView tvListenWidgetName) {
    this.rootView = rootView;
    this.background = background;
    this.ivListenCourseIcon = ivListenCourseIcon;
    this.tvListenAppName = tvListenAppName;
    this.tvListenLearnedTimeHour = tvListenLearnedTimeHour;
    this.tvListenLearnedTimeHourUnit = tvListenLearnedTimeHourUnit;
    this.tvListenLearnedTimeMinute = tvListenLearnedTimeMinute;
    this.tvListenLearnedTimeMinuteUnit = tvListenLearnedTimeMinuteUnit;
    this.tvListenWidgetName = tvListenWidgetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUserLearnedTimeBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserLearnedTimeBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, and when
    // attachToParent is true it requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_user_learned_time_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserLearnedTimeBigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The background is the root itself, so it is cast, not looked up. This runs before any id
      // is assigned, so a root of another type throws ClassCastException instead of reaching the
      // missing-id message.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.iv_listen_course_icon;
      // findChildViewById searches only below the root, so each of these ids must belong to a
      // descendant and not the root.
      ImageView ivListenCourseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListenCourseIcon == null) {
        break missingId;
      }

      id = R.id.tv_listen_app_name;
      TextView tvListenAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvListenAppName == null) {
        break missingId;
      }

      id = R.id.tv_listen_learned_time_hour;
      TextView tvListenLearnedTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvListenLearnedTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_listen_learned_time_hour_unit;
      TextView tvListenLearnedTimeHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvListenLearnedTimeHourUnit == null) {
        break missingId;
      }

      id = R.id.tv_listen_learned_time_minute;
      TextView tvListenLearnedTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvListenLearnedTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_listen_learned_time_minute_unit;
      TextView tvListenLearnedTimeMinuteUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvListenLearnedTimeMinuteUnit == null) {
        break missingId;
      }

      id = R.id.tv_listen_widget_name;
      TextView tvListenWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvListenWidgetName == null) {
        break missingId;
      }

      return new WidgetUserLearnedTimeBigBinding((RelativeLayout) rootView, background,
          ivListenCourseIcon, tvListenAppName, tvListenLearnedTimeHour, tvListenLearnedTimeHourUnit,
          tvListenLearnedTimeMinute, tvListenLearnedTimeMinuteUnit, tvListenWidgetName);
    }
    // Example: if tv_listen_learned_time_minute is absent, the icon, the app name and both hour
    // views are found first, and the message names that minute id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
