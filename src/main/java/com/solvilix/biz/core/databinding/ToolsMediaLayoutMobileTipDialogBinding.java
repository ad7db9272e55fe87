/*
 * Binds the tools_media_layout_mobile_tip_dialog layout: a ConstraintLayout root and seven
 * children, one of which is a nested ConstraintLayout, all held in public final fields. inflate
 * creates the layout and passes its root to bind. bind searches for each child by ID in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Otherwise it casts the root and builds the binding through the private constructor.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

/**
 * tools_media_layout_mobile_tip_dialog 视图绑定对象
 */
public final class ToolsMediaLayoutMobileTipDialogBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns; it is separate from toolsMediaClDialogContainer,
   * which bind finds by ID below the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout toolsMediaClDialogContainer;

  @NonNull
  public final ImageView toolsMediaIvClose;

  @NonNull
  public final ImageView toolsMediaIvWifiIcon;

  @NonNull
  public final TextView toolsMediaTvEnable;

  @NonNull
  public final TextView toolsMediaTvNoMoreRemind;

  @NonNull
  public final TextView toolsMediaTvSubtitle;

  @NonNull
  public final TextView toolsMediaTvTitle;

  /**
   * This is called only from bind, once all seven lookups have succeeded, so no argument is null.
   */
  private ToolsMediaLayoutMobileTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout toolsMediaClDialogContainer, @NonNull ImageView toolsMediaIvClose,
      @NonNull ImageView toolsMediaIvWifiIcon, @NonNull TextView toolsMediaTvEnable,
      @NonNull TextView toolsMediaTvNoMoreRemind, @NonNull TextView toolsMediaTvSubtitle,
      @NonNull TextView toolsMediaTvTitle) {
    this.rootView = rootView;
    this.toolsMediaClDialogContainer = toolsMediaClDialogContainer;
    this.toolsMediaIvClose = toolsMediaIvClose;
    this.toolsMediaIvWifiIcon = toolsMediaIvWifiIcon;
    this.toolsMediaTvEnable = toolsMediaTvEnable;
    this.toolsMediaTvNoMoreRemind = toolsMediaTvNoMoreRemind;
    this.toolsMediaTvSubtitle = toolsMediaTvSubtitle;
    this.toolsMediaTvTitle = toolsMediaTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout parameters and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static ToolsMediaLayoutMobileTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsMediaLayoutMobileTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout root instead of parent,
    // which is what bind needs; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.tools_media_layout_mobile_tip_dialog, parent, false);
    // A true value needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsMediaLayoutMobileTipDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check leaves id at the value just searched; if both tools_media_tv_enable and
    // tools_media_tv_title are missing, the error names tools_media_tv_enable because it is
    // searched first.
    missingId: {
      id = R.id.tools_media_cl_dialog_container;
      // findChildViewById returns null when no view below rootView has this ID; a view that has
      // the ID but another type fails the cast instead.
      ConstraintLayout toolsMediaClDialogContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaClDialogContainer == null) {
        break missingId;
      }

      id = R.id.tools_media_iv_close;
      ImageView toolsMediaIvClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaIvClose == null) {
        break missingId;
      }

      id = R.id.tools_media_iv_wifi_icon;
      ImageView toolsMediaIvWifiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaIvWifiIcon == null) {
        break missingId;
      }

      id = R.id.tools_media_tv_enable;
      TextView toolsMediaTvEnable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaTvEnable == null) {
        break missingId;
      }

      id = R.id.tools_media_tv_no_more_remind;
      TextView toolsMediaTvNoMoreRemind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaTvNoMoreRemind == null) {
        break missingId;
      }

      id = R.id.tools_media_tv_subtitle;
      TextView toolsMediaTvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaTvSubtitle == null) {
        break missingId;
      }

      id = R.id.tools_media_tv_title;
      TextView toolsMediaTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaTvTitle == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a ConstraintLayout fails only after all
      // seven lookups have passed.
      return new ToolsMediaLayoutMobileTipDialogBinding((ConstraintLayout) rootView,
          toolsMediaClDialogContainer, toolsMediaIvClose, toolsMediaIvWifiIcon,
          toolsMediaTvEnable, toolsMediaTvNoMoreRemind, toolsMediaTvSubtitle, toolsMediaTvTitle);
    }
    // This is reached only through a break; getResourceName turns the int id into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
