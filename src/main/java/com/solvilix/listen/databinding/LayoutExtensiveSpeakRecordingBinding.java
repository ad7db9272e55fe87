/*
 * Holds the views of the recording panel. Its ConstraintLayout root also serves as animContainer,
 * and its children are a SpeakCountDownTextView, a stop icon, a wave container and a Lottie wave
 * animation. Both inflate paths end in bind. bind casts the root first, then finds the four
 * children by id, throwing with the name of the first missing one. All fields are final and set
 * once in the private constructor.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView;

public final class LayoutExtensiveSpeakRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for an id.
   */
  @NonNull
  public final ConstraintLayout animContainer;

  @NonNull
  public final SpeakCountDownTextView countDown;

  @NonNull
  public final AppCompatImageView ivStop;

  @NonNull
  public final LinearLayout llWave;

  @NonNull
  public final LottieAnimationView waveLine;

  private LayoutExtensiveSpeakRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animContainer, @NonNull SpeakCountDownTextView countDown,
      @NonNull AppCompatImageView ivStop, @NonNull LinearLayout llWave,
      @NonNull LottieAnimationView waveLine) {
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.countDown = countDown;
    this.ivStop = ivStop;
    this.llWave = llWave;
    this.waveLine = waveLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_extensive_speak_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakRecordingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing id is reported.
      ConstraintLayout animContainer = (ConstraintLayout) rootView;

      // From here the ids are checked in a fixed order: count_down, iv_stop, ll_wave, wave_line.
      // The first absent one ends the block.
      id = R.id.count_down;
      SpeakCountDownTextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      AppCompatImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ll_wave;
      LinearLayout llWave = ViewBindings.findChildViewById(rootView, id);
      if (llWave == null) {
        break missingId;
      }

      id = R.id.wave_line;
      LottieAnimationView waveLine = ViewBindings.findChildViewById(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as animContainer. The two AppCompat-based and
      // layout arguments must keep the constructor's order.
      return new LayoutExtensiveSpeakRecordingBinding((ConstraintLayout) rootView, animContainer,
          countDown, ivStop, llWave, waveLine);
    }
    // Turns the id that was not found into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
