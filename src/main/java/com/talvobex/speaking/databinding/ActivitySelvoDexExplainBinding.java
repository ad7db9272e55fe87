/*
 * Holds typed references to the explain screen's views, including five included sub-layouts that
 * each get their own nested binding. inflate builds R.layout.activity_ai_speak_explain and passes
 * the root to bind, which resolves eleven children by id in declaration order. Each container view
 * is found as a plain View and immediately wrapped by its binding's bind, while the rest are kept
 * directly. The first id that cannot be found stops the lookups and is reported in a
 * NullPointerException; otherwise the LinearLayout root and all references are stored in final
 * fields.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySelvoDexExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The next five fields are nested bindings over the container_end, container_idle,
   * container_loading, container_recording and container_vocab_detail views, not the views
   * themselves.
   */
  @NonNull
  public final LayoutSelvoDexExplainEndBinding containerEnd;

  @NonNull
  public final LayoutSelvoDexRecIdleBinding containerIdle;

  /**
   * Uses the same binding type as the loading container of the simulation review screen.
   */
  @NonNull
  public final ItemSelvoDexSentenceSpeechLoadingBinding containerLoading;

  /**
   * Same recording binding type as the simulation review screen uses.
   */
  @NonNull
  public final LayoutSelvoDexRecordingBinding containerRecording;

  @NonNull
  public final ItemSelvoDexExplainVocabDetailBinding containerVocabDetail;

  @NonNull
  public final TextView prev;

  @NonNull
  public final TextView question;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from vocab_detail_background, the last id checked by bind.
   */
  @NonNull
  public final AppCompatImageView vocabDetailBackground;

  private ActivitySelvoDexExplainBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSelvoDexExplainEndBinding containerEnd,
      @NonNull LayoutSelvoDexRecIdleBinding containerIdle,
      @NonNull ItemSelvoDexSentenceSpeechLoadingBinding containerLoading,
      @NonNull LayoutSelvoDexRecordingBinding containerRecording,
      @NonNull ItemSelvoDexExplainVocabDetailBinding containerVocabDetail, @NonNull TextView prev,
      @NonNull TextView question, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView vocabDetailBackground) {
    this.rootView = rootView;
    this.containerEnd = containerEnd;
    this.containerIdle = containerIdle;
    this.containerLoading = containerLoading;
    this.containerRecording = containerRecording;
    this.containerVocabDetail = containerVocabDetail;
    this.prev = prev;
    this.question = question;
    this.rv = rv;
    this.title = title;
    this.toolbar = toolbar;
    this.vocabDetailBackground = vocabDetailBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps the returned view as the layout root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_ai_speak_explain, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexExplainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.container_end;
      // Each container lookup is followed at once by its nested bind, so the nested binding for
      // container_end exists before container_idle is even searched.
      View containerEnd = ViewBindings.findChildViewById(rootView, id);
      if (containerEnd == null) {
        break missingId;
      }
      LayoutSelvoDexExplainEndBinding binding_containerEnd = LayoutSelvoDexExplainEndBinding.bind(containerEnd);

      id = ViewIds.container_idle;
      View containerIdle = ViewBindings.findChildViewById(rootView, id);
      if (containerIdle == null) {
        break missingId;
      }
      LayoutSelvoDexRecIdleBinding binding_containerIdle = LayoutSelvoDexRecIdleBinding.bind(containerIdle);

      id = ViewIds.container_loading;
      View containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }
      ItemSelvoDexSentenceSpeechLoadingBinding binding_containerLoading = ItemSelvoDexSentenceSpeechLoadingBinding.bind(containerLoading);

      id = ViewIds.container_recording;
      View containerRecording = ViewBindings.findChildViewById(rootView, id);
      if (containerRecording == null) {
        break missingId;
      }
      LayoutSelvoDexRecordingBinding binding_containerRecording = LayoutSelvoDexRecordingBinding.bind(containerRecording);

      id = ViewIds.container_vocab_detail;
      View containerVocabDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerVocabDetail == null) {
        break missingId;
      }
      ItemSelvoDexExplainVocabDetailBinding binding_containerVocabDetail = ItemSelvoDexExplainVocabDetailBinding.bind(containerVocabDetail);

      // From here the views are plain widgets kept without wrapping.
      id = ViewIds.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = ViewIds.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.vocab_detail_background;
      AppCompatImageView vocabDetailBackground = ViewBindings.findChildViewById(rootView, id);
      if (vocabDetailBackground == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type throws ClassCastException even
      // though every child was found.
      return new ActivitySelvoDexExplainBinding((LinearLayout) rootView, binding_containerEnd,
          binding_containerIdle, binding_containerLoading, binding_containerRecording,
          binding_containerVocabDetail, prev, question, rv, title, toolbar, vocabDetailBackground);
    }
    // For example, if all views up to rv were found but title was not, id is ViewIds.title and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
