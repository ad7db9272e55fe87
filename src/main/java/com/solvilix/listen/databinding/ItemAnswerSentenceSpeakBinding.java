/*
 * Holds typed references to the views of the answer-sentence speaking card: a CardView root, three
 * nested layout bindings for the idle, loading and recording containers, and the frames and text
 * views around the answer sentence. inflate creates the layout and forwards the root to bind. bind
 * finds each child by id, binds the nested layouts through their own bind methods and only then
 * builds the instance. A single missing child aborts binding with a NullPointerException that
 * names its resource.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAnswerSentenceSpeakBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three container fields are bound from child views found under the root, so each is a full
   * binding for its own sub-layout rather than a plain view.
   */
  @NonNull
  public final LayoutExtensiveSpeakIdleBinding containerIdle;

  @NonNull
  public final LayoutExtensiveSpeakLoadingBinding containerLoading;

  @NonNull
  public final LayoutExtensiveSpeakRecordingBinding containerRecording;

  @NonNull
  public final FrameLayout flScoreCornerContainer;

  @NonNull
  public final FrameLayout flSpeakContainer;

  @NonNull
  public final ConstraintLayout llAnswerContainer;

  @NonNull
  public final ParagraphView pvAnswerSentence;

  /**
   * 句子翻译
   */
  @NonNull
  public final TextView pvAnswerSentenceTranslate;

  @NonNull
  public final TextView tvScoreCorner;

  private ItemAnswerSentenceSpeakBinding(@NonNull CardView rootView,
      @NonNull LayoutExtensiveSpeakIdleBinding containerIdle,
      @NonNull LayoutExtensiveSpeakLoadingBinding containerLoading,
      @NonNull LayoutExtensiveSpeakRecordingBinding containerRecording,
      @NonNull FrameLayout flScoreCornerContainer, @NonNull FrameLayout flSpeakContainer,
      @NonNull ConstraintLayout llAnswerContainer, @NonNull ParagraphView pvAnswerSentence,
      @NonNull TextView pvAnswerSentenceTranslate, @NonNull TextView tvScoreCorner) {
    this.rootView = rootView;
    this.containerIdle = containerIdle;
    this.containerLoading = containerLoading;
    this.containerRecording = containerRecording;
    this.flScoreCornerContainer = flScoreCornerContainer;
    this.flSpeakContainer = flSpeakContainer;
    this.llAnswerContainer = llAnswerContainer;
    this.pvAnswerSentence = pvAnswerSentence;
    this.pvAnswerSentenceTranslate = pvAnswerSentenceTranslate;
    this.tvScoreCorner = tvScoreCorner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerSentenceSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerSentenceSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only lends its layout parameters;
    // the root is added by hand below when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_answer_sentence_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerSentenceSpeakBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; only a
    // run where all nine children are found reaches the return inside.
    missingId: {
      id = R.id.container_idle;
      View containerIdle = ViewBindings.findChildViewById(rootView, id);
      if (containerIdle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if its own sub-layout lacks a child
      // it throws from there and names that inner id, even when later views here are also missing.
      LayoutExtensiveSpeakIdleBinding binding_containerIdle = LayoutExtensiveSpeakIdleBinding.bind(containerIdle);

      id = R.id.container_loading;
      View containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }
      LayoutExtensiveSpeakLoadingBinding binding_containerLoading = LayoutExtensiveSpeakLoadingBinding.bind(containerLoading);

      id = R.id.container_recording;
      View containerRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerRecording == null) {
        break missingId;
      }
      LayoutExtensiveSpeakRecordingBinding binding_containerRecording = LayoutExtensiveSpeakRecordingBinding.bind(containerRecording);

      id = R.id.fl_score_corner_container;
      FrameLayout flScoreCornerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flScoreCornerContainer == null) {
        break missingId;
      }

      id = R.id.fl_speak_container;
      FrameLayout flSpeakContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSpeakContainer == null) {
        break missingId;
      }

      id = R.id.ll_answer_container;
      ConstraintLayout llAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerContainer == null) {
        break missingId;
      }

      id = R.id.pv_answer_sentence;
      ParagraphView pvAnswerSentence = ViewBindings.findChildViewById(rootView, id);
      if (pvAnswerSentence == null) {
        break missingId;
      }

      id = R.id.pv_answer_sentence_translate;
      TextView pvAnswerSentenceTranslate = ViewBindings.findChildViewById(rootView, id);
      if (pvAnswerSentenceTranslate == null) {
        break missingId;
      }

      id = R.id.tv_score_corner;
      TextView tvScoreCorner = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreCorner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root class makes this throw
      // ClassCastException after all lookups have succeeded.
      return new ItemAnswerSentenceSpeakBinding((CardView) rootView, binding_containerIdle,
          binding_containerLoading, binding_containerRecording, flScoreCornerContainer,
          flSpeakContainer, llAnswerContainer, pvAnswerSentence, pvAnswerSentenceTranslate,
          tvScoreCorner);
    }
    // getResourceName turns the int id into its full resource name, so if the loading container is
    // absent the message ends in id/container_loading rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
