/*
 * Binds the layout_listen_practice_play_times layout, exposing six RadioButtons, playTimes1 to
 * playTimes6, and two RadioGroups, playTimesGroup1 and playTimesGroup2, under a LinearLayout root.
 * Every route to an instance goes through bind. It checks the eight views one by one and throws on
 * the first missing one, so a constructed binding always has all eight fields set.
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

public final class LayoutListenPracticePlayTimesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton playTimes1;

  @NonNull
  public final RadioButton playTimes2;

  @NonNull
  public final RadioButton playTimes3;

  @NonNull
  public final RadioButton playTimes4;

  @NonNull
  public final RadioButton playTimes5;

  @NonNull
  public final RadioButton playTimes6;

  /**
   * RadioGroup only unchecks buttons that belong to the same group. If the six buttons are spread
   * over these two groups, keeping a single choice across both is up to the caller.
   */
  @NonNull
  public final RadioGroup playTimesGroup1;

  @NonNull
  public final RadioGroup playTimesGroup2;

  /**
   * Six parameters share the RadioButton type, so swapping two of them would still compile. bind
   * passes them in numeric order, then the two groups.
   */
  private LayoutListenPracticePlayTimesBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton playTimes1, @NonNull RadioButton playTimes2,
      @NonNull RadioButton playTimes3, @NonNull RadioButton playTimes4,
      @NonNull RadioButton playTimes5, @NonNull RadioButton playTimes6,
      @NonNull RadioGroup playTimesGroup1, @NonNull RadioGroup playTimesGroup2) {
    this.rootView = rootView;
    this.playTimes1 = playTimes1;
    this.playTimes2 = playTimes2;
    this.playTimes3 = playTimes3;
    this.playTimes4 = playTimes4;
    this.playTimes5 = playTimes5;
    this.playTimes6 = playTimes6;
    this.playTimesGroup1 = playTimesGroup1;
    this.playTimesGroup2 = playTimesGroup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticePlayTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticePlayTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than the parent.
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listen_practice_play_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticePlayTimesBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // The eight lookups run buttons first, 1 through 6, then group 1 and group 2. The first null
    // breaks out, so if play_times_3 and play_times_group_1 are both absent, the error names
    // play_times_3.
    missingId: {
      id = R.id.play_times_1;
      RadioButton playTimes1 = ViewBindings.findChildViewById(rootView, id);
      if (playTimes1 == null) {
        break missingId;
      }

      id = R.id.play_times_2;
      RadioButton playTimes2 = ViewBindings.findChildViewById(rootView, id);
      if (playTimes2 == null) {
        break missingId;
      }

      id = R.id.play_times_3;
      RadioButton playTimes3 = ViewBindings.findChildViewById(rootView, id);
      if (playTimes3 == null) {
        break missingId;
      }

      id = R.id.play_times_4;
      RadioButton playTimes4 = ViewBindings.findChildViewById(rootView, id);
      if (playTimes4 == null) {
        break missingId;
      }

      id = R.id.play_times_5;
      RadioButton playTimes5 = ViewBindings.findChildViewById(rootView, id);
      if (playTimes5 == null) {
        break missingId;
      }

      id = R.id.play_times_6;
      RadioButton playTimes6 = ViewBindings.findChildViewById(rootView, id);
      if (playTimes6 == null) {
        break missingId;
      }

      id = R.id.play_times_group_1;
      RadioGroup playTimesGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (playTimesGroup1 == null) {
        break missingId;
      }

      id = R.id.play_times_group_2;
      RadioGroup playTimesGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (playTimesGroup2 == null) {
        break missingId;
      }

      return new LayoutListenPracticePlayTimesBinding((LinearLayout) rootView, playTimes1,
          playTimes2, playTimes3, playTimes4, playTimes5, playTimes6, playTimesGroup1,
          playTimesGroup2);
    }
    // Reached only through a break, so id holds the ID of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
