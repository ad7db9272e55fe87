/*
 * Binds the speed-setting dialog layout dialog_speak_practice_speed_setting to typed fields: a
 * RadioGroup, five speed RadioButtons and a speed-change TextView under a LinearLayout root.
 * inflate creates the views and passes the root to bind. bind finds all seven children by id
 * before building the immutable binding. A layout missing any of them makes bind throw a
 * NullPointerException naming the first absent id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogSpeakPracticeSpeedSettingBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot; bind requires it to be a LinearLayout.
   */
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

  @NonNull
  public final TextView tvSpeedChange;

  /**
   * Called only by bind once all seven lookups succeeded, so every field is non-null.
   */
  private DialogSpeakPracticeSpeedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup playSpeedRate, @NonNull RadioButton speed100,
      @NonNull RadioButton speed120, @NonNull RadioButton speed150, @NonNull RadioButton speed50,
      @NonNull RadioButton speed80, @NonNull TextView tvSpeedChange) {
    this.rootView = rootView;
    this.playSpeedRate = playSpeedRate;
    this.speed100 = speed100;
    this.speed120 = speed120;
    this.speed150 = speed150;
    this.speed50 = speed50;
    this.speed80 = speed80;
    this.tvSpeedChange = tvSpeedChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the returned root is detached and has no parent-based layout
   * params.
   */
  @NonNull
  public static DialogSpeakPracticeSpeedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeakPracticeSpeedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params because attachToRoot is false. Attachment
    // happens in the next step so the method still returns this layout's own root.
    View root = inflater.inflate(R.layout.dialog_speak_practice_speed_setting, parent, false);
    // When true, parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeakPracticeSpeedSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Each step assigns id before searching, so a break leaves id set to the view that was not
    // found. Lookups cover the root's descendants only, not the root.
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

      id = R.id.tv_speed_change;
      TextView tvSpeedChange = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedChange == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout's top view is
      // another type.
      return new DialogSpeakPracticeSpeedSettingBinding((LinearLayout) rootView, playSpeedRate,
          speed100, speed120, speed150, speed50, speed80, tvSpeedChange);
    }
    // Turns the failing id into its resource name, for example package:id/tv_speed_change, so the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
