/*
 * Binds the layout_listen_practice_speed_setting layout: a LinearLayout root with the RadioGroup
 * playSpeedRate and five RadioButtons named speed50, speed80, speed100, speed120 and speed150.
 * Inflation and binding both lead to bind, which returns a binding only when all six views are
 * found and throws otherwise. Every field is therefore non-null for the object's lifetime.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeSpeedSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup playSpeedRate;

  @NonNull
  public final RadioButton speed100;

  @NonNull
  public final RadioButton speed120;

  @NonNull
  public final RadioButton speed150;

  @NonNull
  public final RadioButton speed50;

  @NonNull
  public final RadioButton speed80;

  /**
   * Fields and parameters follow the ID names in text order, not numeric order. Five parameters
   * share the RadioButton type, so a swapped argument would still compile.
   */
  private LayoutListenPracticeSpeedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup playSpeedRate, @NonNull RadioButton speed100,
      @NonNull RadioButton speed120, @NonNull RadioButton speed150, @NonNull RadioButton speed50,
      @NonNull RadioButton speed80) {
    this.rootView = rootView;
    this.playSpeedRate = playSpeedRate;
    this.speed100 = speed100;
    this.speed120 = speed120;
    this.speed150 = speed150;
    this.speed50 = speed50;
    this.speed80 = speed80;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeSpeedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeSpeedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind always receives this layout's root. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_listen_practice_speed_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeSpeedSettingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // The group is looked up first, then the buttons in the order speed_100, speed_120, speed_150,
    // speed_50, speed_80. With speed_150 and speed_50 both absent, the error names speed_150.
    missingId: {
      id = R.id.play_speed_rate;
      RadioGroup playSpeedRate = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedRate == null) {
        break missingId;
      }

      id = R.id.speed_100;
      RadioButton speed100 = ViewBindings.findChildViewById(rootView, id);
      if (speed100 == null) {
        break missingId;
      }

      id = R.id.speed_120;
      RadioButton speed120 = ViewBindings.findChildViewById(rootView, id);
      if (speed120 == null) {
        break missingId;
      }

      id = R.id.speed_150;
      RadioButton speed150 = ViewBindings.findChildViewById(rootView, id);
      if (speed150 == null) {
        break missingId;
      }

      id = R.id.speed_50;
      RadioButton speed50 = ViewBindings.findChildViewById(rootView, id);
      if (speed50 == null) {
        break missingId;
      }

      id = R.id.speed_80;
      RadioButton speed80 = ViewBindings.findChildViewById(rootView, id);
      if (speed80 == null) {
        break missingId;
      }

      return new LayoutListenPracticeSpeedSettingBinding((LinearLayout) rootView, playSpeedRate,
          speed100, speed120, speed150, speed50, speed80);
    }
    // Only a break leads here, so id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
