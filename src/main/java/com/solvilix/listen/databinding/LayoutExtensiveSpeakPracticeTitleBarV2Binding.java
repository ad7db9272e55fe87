/*
 * Binds a title bar with a nested mode area, a settings icon and a progress text under a
 * LinearLayout root. The mode area is itself wrapped by another layout binding. bind finds the
 * container_mode view and binds it with LayoutSpeakPracticeModeBinding right away, before it
 * checks the remaining ids. Any exception from that nested bind therefore surfaces before
 * iv_setting or progress are looked up. inflate produces the view tree and then defers to bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveSpeakPracticeTitleBarV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a View itself but the binding of the sub-layout found under the container_mode id.
   */
  @NonNull
  public final LayoutSpeakPracticeModeBinding containerMode;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView progress;

  private LayoutExtensiveSpeakPracticeTitleBarV2Binding(@NonNull LinearLayout rootView,
      @NonNull LayoutSpeakPracticeModeBinding containerMode, @NonNull ImageView ivSetting,
      @NonNull TextView progress) {
    this.rootView = rootView;
    this.containerMode = containerMode;
    this.ivSetting = ivSetting;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is handled separately below.
    View root = inflater.inflate(R.layout.layout_extensive_speak_practice_title_bar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarV2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.container_mode;
      // Found as a plain View and then handed to the nested binding's bind, which resolves its
      // children.
      View containerMode = ViewBindings.findChildViewById(rootView, id);
      if (containerMode == null) {
        break missingId;
      }
      // Runs before the remaining lookups. A failure inside the nested bind propagates out of this
      // method unchanged and is not caught by the missingId block.
      LayoutSpeakPracticeModeBinding binding_containerMode = LayoutSpeakPracticeModeBinding.bind(containerMode);

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root element must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutExtensiveSpeakPracticeTitleBarV2Binding((LinearLayout) rootView,
          binding_containerMode, ivSetting, progress);
    }
    // The id still holds the last lookup attempted, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
