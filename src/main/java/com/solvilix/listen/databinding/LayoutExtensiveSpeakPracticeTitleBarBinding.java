/*
 * Binds a practice title bar with a LinearLayout root containing a switch, close and settings
 * images, and text views for progress, title, repeat and speak. Inflation ends in bind, which
 * checks seven children in a fixed order and takes titleBar from the root itself. It either
 * returns the binding or throws a NullPointerException naming the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveSpeakPracticeTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An android.widget.Switch; a btn_switch view of another class fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final Switch btnSwitch;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvSpeak;

  private LayoutExtensiveSpeakPracticeTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull Switch btnSwitch, @NonNull ImageView close, @NonNull ImageView ivSetting,
      @NonNull TextView progress, @NonNull TextView title, @NonNull LinearLayout titleBar,
      @NonNull TextView tvRepeat, @NonNull TextView tvSpeak) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.close = close;
    this.ivSetting = ivSetting;
    this.progress = progress;
    this.title = title;
    this.titleBar = titleBar;
    this.tvRepeat = tvRepeat;
    this.tvSpeak = tvSpeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends the root its layout params without attaching it; with attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_extensive_speak_practice_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_switch;
      // The lookup order decides which id is reported: when several views are absent, the earliest
      // in this sequence is named.
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast sits between lookups and cannot break, so id keeps R.id.title only until
      // tv_repeat is assigned next; it never reaches the error path.
      LinearLayout titleBar = (LinearLayout) rootView;

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_speak;
      TextView tvSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeak == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as titleBar.
      return new LayoutExtensiveSpeakPracticeTitleBarBinding((LinearLayout) rootView, btnSwitch,
          close, ivSetting, progress, title, titleBar, tvRepeat, tvSpeak);
    }
    // id always holds the failed lookup; for example, a missing tv_speak leaves id equal to
    // R.id.tv_speak.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
