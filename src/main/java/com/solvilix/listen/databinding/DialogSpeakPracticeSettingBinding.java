/*
 * Binds the speak-practice settings dialog layout to typed fields. inflate builds the view tree
 * from dialog_speak_practice_setting and hands its root to bind. bind looks up fourteen required
 * child views by id and passes them, with the root, to the private constructor. The resulting
 * object only holds these references, and callers read its public fields to wire up the switches,
 * the speed group and the next-audio text. If the layout lacks any of the ids, bind throws a
 * NullPointerException naming the first missing id instead of returning a partly filled binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogSpeakPracticeSettingBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is private and exposed through getRoot so the class
   * satisfies ViewBinding, and bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoRecording;

  @NonNull
  public final LinearLayout debug;

  /**
   * Bound separately from the five speed buttons below. Which buttons actually sit inside this
   * group is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup playSpeedRate;

  @NonNull
  public final LinearLayout prefect;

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
  public final SwitchCompat switchAutoRecording;

  @NonNull
  public final SwitchCompat switchDebug;

  @NonNull
  public final SwitchCompat switchOpenTranslate;

  @NonNull
  public final SwitchCompat switchPrefect;

  @NonNull
  public final TextView tvNextAudio;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields can be
   * null.
   */
  private DialogSpeakPracticeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoRecording, @NonNull LinearLayout debug,
      @NonNull RadioGroup playSpeedRate, @NonNull LinearLayout prefect,
      @NonNull RadioButton speed100, @NonNull RadioButton speed120, @NonNull RadioButton speed150,
      @NonNull RadioButton speed50, @NonNull RadioButton speed80,
      @NonNull SwitchCompat switchAutoRecording, @NonNull SwitchCompat switchDebug,
      @NonNull SwitchCompat switchOpenTranslate, @NonNull SwitchCompat switchPrefect,
      @NonNull TextView tvNextAudio) {
    this.rootView = rootView;
    this.autoRecording = autoRecording;
    this.debug = debug;
    this.playSpeedRate = playSpeedRate;
    this.prefect = prefect;
    this.speed100 = speed100;
    this.speed120 = speed120;
    this.speed150 = speed150;
    this.speed50 = speed50;
    this.speed80 = speed80;
    this.switchAutoRecording = switchAutoRecording;
    this.switchDebug = switchDebug;
    this.switchOpenTranslate = switchOpenTranslate;
    this.switchPrefect = switchPrefect;
    this.tvNextAudio = tvNextAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere; the caller must add it to a view hierarchy.
   */
  @NonNull
  public static DialogSpeakPracticeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeakPracticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving attachment to the next step. The returned root is therefore this
    // layout's own top view, not parent.
    View root = inflater.inflate(R.layout.dialog_speak_practice_setting, parent, false);
    // attachToParent true needs a non-null parent. With a null parent, addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a missing id fails the same way whether the view was just
    // inflated or came from elsewhere.
    return bind(root);
  }

  @NonNull
  public static DialogSpeakPracticeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Ids are checked in field order. Each step sets id before its lookup, so on a break the
    // variable holds exactly the id that failed. ViewBindings.findChildViewById searches the
    // root's descendants but not the root itself.
    missingId: {
      id = R.id.auto_recording;
      LinearLayout autoRecording = ViewBindings.findChildViewById(rootView, id);
      if (autoRecording == null) {
        break missingId;
      }

      id = R.id.debug;
      LinearLayout debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.play_speed_rate;
      RadioGroup playSpeedRate = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedRate == null) {
        break missingId;
      }

      id = R.id.prefect;
      LinearLayout prefect = ViewBindings.findChildViewById(rootView, id);
      if (prefect == null) {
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

      id = R.id.switch_auto_recording;
      SwitchCompat switchAutoRecording = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoRecording == null) {
        break missingId;
      }

      id = R.id.switch_debug;
      SwitchCompat switchDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchDebug == null) {
        break missingId;
      }

      id = R.id.switch_open_translate;
      SwitchCompat switchOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchOpenTranslate == null) {
        break missingId;
      }

      id = R.id.switch_prefect;
      SwitchCompat switchPrefect = ViewBindings.findChildViewById(rootView, id);
      if (switchPrefect == null) {
        break missingId;
      }

      id = R.id.tv_next_audio;
      TextView tvNextAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAudio == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A layout whose top view is another type fails here with a
      // ClassCastException even when all ids were found.
      return new DialogSpeakPracticeSettingBinding((LinearLayout) rootView, autoRecording, debug,
          playSpeedRate, prefect, speed100, speed120, speed150, speed50, speed80,
          switchAutoRecording, switchDebug, switchOpenTranslate, switchPrefect, tvNextAudio);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so a
    // missing switch_debug is reported by name rather than as a number. When several views are
    // missing, only the first in check order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
