/*
 * Binds the item_ai_speak_explain_vocab_detail layout, which has a ConstraintLayout root. inflate
 * produces the tree, attaches it on request and passes the root to bind. bind finds audio,
 * example, sense, usage and vocab in that order. It builds the binding only when all five exist,
 * so every public field is non-null; the first absent id is named in the thrown
 * NullPointerException.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexExplainVocabDetailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot gives callers the concrete root type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final TextView example;

  @NonNull
  public final TextView sense;

  @NonNull
  public final TextView usage;

  @NonNull
  public final TextView vocab;

  private ItemSelvoDexExplainVocabDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull TextView example, @NonNull TextView sense,
      @NonNull TextView usage, @NonNull TextView vocab) {
    this.rootView = rootView;
    this.audio = audio;
    this.example = example;
    this.sense = sense;
    this.usage = usage;
    this.vocab = vocab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexExplainVocabDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexExplainVocabDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent only provides layout params. The view is added to it below only when
    // attachToParent is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_ai_speak_explain_vocab_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexExplainVocabDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = ViewIds.example;
      TextView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      id = ViewIds.sense;
      TextView sense = ViewBindings.findChildViewById(rootView, id);
      if (sense == null) {
        break missingId;
      }

      id = ViewIds.usage;
      TextView usage = ViewBindings.findChildViewById(rootView, id);
      if (usage == null) {
        break missingId;
      }

      id = ViewIds.vocab;
      TextView vocab = ViewBindings.findChildViewById(rootView, id);
      if (vocab == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means bind rejects a root of any other type with
      // ClassCastException, even when all five children are present.
      return new ItemSelvoDexExplainVocabDetailBinding((ConstraintLayout) rootView, audio, example,
          sense, usage, vocab);
    }
    // Example: with audio and example found but sense absent, id is ViewIds.sense and the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
