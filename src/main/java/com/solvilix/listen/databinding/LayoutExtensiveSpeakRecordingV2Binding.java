/*
 * Gives typed, final references to the views of the layout_extensive_speak_recording_v2 layout.
 * Either inflate overload creates the view tree and hands it to bind, which looks up each required
 * child by id and builds the instance. bind can also wrap a tree inflated elsewhere. An instance
 * exists only once every child was found, so all its public fields are non-null and never change.
 * The root view is reachable through getRoot and, under another name, through animContainer.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;

public final class LayoutExtensiveSpeakRecordingV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the root cast to ConstraintLayout for both, so it is not
   * a separate child.
   */
  @NonNull
  public final ConstraintLayout animContainer;

  @NonNull
  public final LinearLayout containerIndicator;

  @NonNull
  public final ConstraintLayout containerRecording;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final AppCompatImageView ivRecognizing;

  @NonNull
  public final AppCompatImageView ivStop;

  @NonNull
  public final LinearLayout llWave;

  @NonNull
  public final TextView tvRecordingHint;

  @NonNull
  public final LottieAnimationView waveLine;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutExtensiveSpeakRecordingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animContainer, @NonNull LinearLayout containerIndicator,
      @NonNull ConstraintLayout containerRecording, @NonNull TextView indicator,
      @NonNull AppCompatImageView ivRecognizing, @NonNull AppCompatImageView ivStop,
      @NonNull LinearLayout llWave, @NonNull TextView tvRecordingHint,
      @NonNull LottieAnimationView waveLine) {
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.containerIndicator = containerIndicator;
    this.containerRecording = containerRecording;
    this.indicator = indicator;
    this.ivRecognizing = ivRecognizing;
    this.ivStop = ivStop;
    this.llWave = llWave;
    this.tvRecordingHint = tvRecordingHint;
    this.waveLine = waveLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakRecordingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakRecordingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params can be built from it, but always passes false and
    // attaches by hand below; a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_extensive_speak_recording_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakRecordingV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Takes the root itself rather than searching for it; a root of another type fails this cast
      // with ClassCastException before any lookup.
      ConstraintLayout animContainer = (ConstraintLayout) rootView;

      id = R.id.container_indicator;
      // Lookups run in a fixed order and stop at the first miss, so only the first absent id is
      // reported.
      LinearLayout containerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (containerIndicator == null) {
        break missingId;
      }

      id = R.id.container_recording;
      ConstraintLayout containerRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerRecording == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_recognizing;
      AppCompatImageView ivRecognizing = ViewBindings.findChildViewById(rootView, id);
      if (ivRecognizing == null) {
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

      id = R.id.tv_recording_hint;
      TextView tvRecordingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingHint == null) {
        break missingId;
      }

      id = R.id.wave_line;
      LottieAnimationView waveLine = ViewBindings.findChildViewById(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      return new LayoutExtensiveSpeakRecordingV2Binding((ConstraintLayout) rootView, animContainer,
          containerIndicator, containerRecording, indicator, ivRecognizing, ivStop, llWave,
          tvRecordingHint, waveLine);
    }
    // Here id still holds the last id tried. For example, if every lookup before iv_stop succeeds
    // and that one returns null, getResourceName turns R.id.iv_stop into its package:id/iv_stop
    // form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
