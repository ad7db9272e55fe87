/*
 * Gives typed access to the three children of item_ai_speak_sentence_speech_recording_v2: a Lottie
 * animation view, an image view and a text view under a ConstraintLayout root. The layout resource
 * name does not follow the class name, so the only link between them is the R.layout reference in
 * inflate. Both inflate overloads end in bind, which checks the children in the order loading,
 * stop_rec, timeline and throws on the first one missing.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSentenceSpeechRecordingV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final AppCompatImageView stopRec;

  @NonNull
  public final TextView timeline;

  private ItemSelvoDexSentenceSpeechRecordingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loading, @NonNull AppCompatImageView stopRec,
      @NonNull TextView timeline) {
    this.rootView = rootView;
    this.loading = loading;
    this.stopRec = stopRec;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the root's XML layout params are dropped; prefer the overload
   * that takes a parent when the view joins a container.
   */
  @NonNull
  public static ItemSelvoDexSentenceSpeechRecordingV2Binding inflate(
      @NonNull LayoutInflater inflater
  ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexSentenceSpeechRecordingV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the item root itself; parent only has to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ai_speak_sentence_speech_recording_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexSentenceSpeechRecordingV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.stop_rec;
      AppCompatImageView stopRec = ViewBindings.findChildViewById(rootView, id);
      if (stopRec == null) {
        break missingId;
      }

      id = ViewIds.timeline;
      TextView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // If stop_rec is missing, the block exits with id still set to ViewIds.stop_rec and timeline
      // is never looked up; a root that is not a ConstraintLayout throws ClassCastException at
      // this cast.
      return new ItemSelvoDexSentenceSpeechRecordingV2Binding((ConstraintLayout) rootView, loading,
          stopRec, timeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
