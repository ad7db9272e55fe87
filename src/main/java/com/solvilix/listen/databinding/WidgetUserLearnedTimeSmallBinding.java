/*
 * Binds the smaller learned-time widget layout, a RelativeLayout root with an icon, app and widget
 * names, and one learned-time value with its unit text. The root is exposed twice, privately
 * through getRoot and publicly as the field named rootView, and both hold the same object. bind
 * looks up each required child in a fixed order and throws a NullPointerException naming the first
 * missing id. inflate creates the tree and attaches it only on request.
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

public final class WidgetUserLearnedTimeSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivListenCourseIcon;

  /**
   * Public handle on the root layout; bind fills it with the same cast root passed as rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvListenAppName;

  @NonNull
  public final TextView tvListenLearnedTime;

  @NonNull
  public final TextView tvListenLearnedTimeUnit;

  @NonNull
  public final TextView tvListenWidgetName;

  private WidgetUserLearnedTimeSmallBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView ivListenCourseIcon, @NonNull RelativeLayout rootView,
      @NonNull TextView tvListenAppName, @NonNull TextView tvListenLearnedTime,
      @NonNull TextView tvListenLearnedTimeUnit, @NonNull TextView tvListenWidgetName) {
    this.rootView_ = rootView_;
    this.ivListenCourseIcon = ivListenCourseIcon;
    this.rootView = rootView;
    this.tvListenAppName = tvListenAppName;
    this.tvListenLearnedTime = tvListenLearnedTime;
    this.tvListenLearnedTimeUnit = tvListenLearnedTimeUnit;
    this.tvListenWidgetName = tvListenWidgetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WidgetUserLearnedTimeSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserLearnedTimeSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.widget_user_learned_time_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserLearnedTimeSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_listen_course_icon;
      ImageView ivListenCourseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListenCourseIcon == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById only looks below it. The cast
      // runs after the icon lookup, so a wrong root type is caught only once that child is found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_listen_app_name;
      TextView tvListenAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvListenAppName == null) {
        break missingId;
      }

      id = R.id.tv_listen_learned_time;
      TextView tvListenLearnedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvListenLearnedTime == null) {
        break missingId;
      }

      id = R.id.tv_listen_learned_time_unit;
      TextView tvListenLearnedTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvListenLearnedTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_listen_widget_name;
      TextView tvListenWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvListenWidgetName == null) {
        break missingId;
      }

      // The first argument and rootLayout are the same object, so getRoot() and the rootView field
      // return one view.
      return new WidgetUserLearnedTimeSmallBinding((RelativeLayout) rootView, ivListenCourseIcon,
          rootLayout, tvListenAppName, tvListenLearnedTime, tvListenLearnedTimeUnit,
          tvListenWidgetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
