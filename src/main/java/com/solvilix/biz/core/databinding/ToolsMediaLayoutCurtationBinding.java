/*
 * Wraps the root of the tools_media_layout_curtation layout and keeps no child fields; both
 * inflate overloads create the layout and pass it to bind, which only checks the root and casts
 * it.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.R;

/**
 * tools_media_layout_curtation 视图绑定对象
 */
public final class ToolsMediaLayoutCurtationBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  private ToolsMediaLayoutCurtationBinding(@NonNull IndicatorWrapper rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsMediaLayoutCurtationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsMediaLayoutCurtationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the root itself is returned; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tools_media_layout_curtation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsMediaLayoutCurtationBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a non-null root that is not an
    // IndicatorWrapper fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolsMediaLayoutCurtationBinding((IndicatorWrapper) rootView);
  }
}
