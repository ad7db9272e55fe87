/*
 * Binds the exam review speaking layout by finding seven required children of a FrameLayout root
 * by id and keeping them as public final fields. Those children are a close label, three state
 * containers, the container that holds them, and content and score texts. The idle, loading and
 * recording containers are each passed to their own nested binding's bind, so callers get typed
 * access to their inner views. Lookup stops at the first absent id and throws with that id's
 * resource name, so a binding exists only when every view was found.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class LayoutExamReviewSpeakBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ItemSelvoDexSentenceSpeechIdleV2Binding containerIdle;

  @NonNull
  public final ItemSelvoDexSentenceSpeechLoadingV2Binding containerLoading;

  @NonNull
  public final ItemSelvoDexSentenceSpeechRecordingV2Binding containerRecording;

  @NonNull
  public final FrameLayout containerState;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView score;

  private LayoutExamReviewSpeakBinding(@NonNull FrameLayout rootView, @NonNull TextView close,
      @NonNull ItemSelvoDexSentenceSpeechIdleV2Binding containerIdle,
      @NonNull ItemSelvoDexSentenceSpeechLoadingV2Binding containerLoading,
      @NonNull ItemSelvoDexSentenceSpeechRecordingV2Binding containerRecording,
      @NonNull FrameLayout containerState, @NonNull TextView content, @NonNull TextView score) {
    this.rootView = rootView;
    this.close = close;
    this.containerIdle = containerIdle;
    this.containerLoading = containerLoading;
    this.containerRecording = containerRecording;
    this.containerState = containerState;
    this.content = content;
    this.score = score;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExamReviewSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExamReviewSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; the manual addView
    // means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_exam_review_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExamReviewSpeakBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; it is set before every lookup because the code after the
    // labeled block reads it to name the view that failed.
    int id;
    // Any failed lookup breaks to the throw below, and full success returns from inside, so the
    // lines after this block run only on failure.
    missingId: {
      id = ViewIds.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.container_idle;
      // Fetched as a plain View because only its nested binding is kept; that nested bind then
      // resolves the container's own children.
      View containerIdle = ViewBindings.findChildViewById(rootView, id);
      if (containerIdle == null) {
        break missingId;
      }
      ItemSelvoDexSentenceSpeechIdleV2Binding binding_containerIdle = ItemSelvoDexSentenceSpeechIdleV2Binding.bind(containerIdle);

      id = ViewIds.container_loading;
      View containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }
      ItemSelvoDexSentenceSpeechLoadingV2Binding binding_containerLoading = ItemSelvoDexSentenceSpeechLoadingV2Binding.bind(containerLoading);

      id = ViewIds.container_recording;
      View containerRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerRecording == null) {
        break missingId;
      }
      ItemSelvoDexSentenceSpeechRecordingV2Binding binding_containerRecording = ItemSelvoDexSentenceSpeechRecordingV2Binding.bind(containerRecording);

      id = ViewIds.container_state;
      // findChildViewById is generic, so the declared type fixes the cast: a view with this id but
      // another type throws ClassCastException instead of being reported as missing.
      FrameLayout containerState = ViewBindings.findChildViewById(rootView, id);
      if (containerState == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a FrameLayout.
      return new LayoutExamReviewSpeakBinding((FrameLayout) rootView, close,
          binding_containerIdle, binding_containerLoading, binding_containerRecording,
          containerState, content, score);
    }
    // Example: if score is absent, id still equals ViewIds.score, so getResourceName returns its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
