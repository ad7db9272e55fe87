/*
 * Binds the tools_media_layout_gesture_indicator layout, which is a LinearLayout root with an
 * ImageView and a ProgressBar found by ID. The inflate overloads create the layout and hand its
 * root to bind, which builds the binding only after both children are found.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

/**
 * tools_media_layout_gesture_indicator 视图绑定对象
 */
public final class ToolsMediaLayoutGestureIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolsMediaExoControlGestureIv;

  @NonNull
  public final ProgressBar toolsMediaExoControlGesturePb;

  /**
   * bind calls this only after both lookups succeed, so no argument is null.
   */
  private ToolsMediaLayoutGestureIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toolsMediaExoControlGestureIv,
      @NonNull ProgressBar toolsMediaExoControlGesturePb) {
    this.rootView = rootView;
    this.toolsMediaExoControlGestureIv = toolsMediaExoControlGestureIv;
    this.toolsMediaExoControlGesturePb = toolsMediaExoControlGesturePb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsMediaLayoutGestureIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsMediaLayoutGestureIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout root and not parent;
    // parent only provides layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.tools_media_layout_gesture_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsMediaLayoutGestureIndicatorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out with id set to the ID it searched, so if both children are missing,
    // the ImageView is the one reported because it is checked first.
    missingId: {
      id = R.id.tools_media_exo_control_gesture_iv;
      ImageView toolsMediaExoControlGestureIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlGestureIv == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_control_gesture_pb;
      ProgressBar toolsMediaExoControlGesturePb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlGesturePb == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a root that is not a LinearLayout
      // throws a ClassCastException instead of the missing-view error.
      return new ToolsMediaLayoutGestureIndicatorBinding((LinearLayout) rootView,
          toolsMediaExoControlGestureIv, toolsMediaExoControlGesturePb);
    }
    // This turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
