/*
 * Holds typed references to the item_extensive_vocab_explanation_vocab layout: a ConstraintLayout
 * root with five required children, a TableRow, three TextViews and an ImageView. Both inflate
 * overloads funnel into bind, which either returns a binding with every field set or throws naming
 * the first absent view.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveVocabExplanationVocabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableRow containerDefinition;

  @NonNull
  public final TextView definition;

  @NonNull
  public final TextView pos;

  @NonNull
  public final TextView word;

  @NonNull
  public final ImageView wordAudio;

  /**
   * Private, so instances are only built by bind once all five views have been found.
   */
  private ItemExtensiveVocabExplanationVocabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow containerDefinition, @NonNull TextView definition, @NonNull TextView pos,
      @NonNull TextView word, @NonNull ImageView wordAudio) {
    this.rootView = rootView;
    this.containerDefinition = containerDefinition;
    this.definition = definition;
    this.pos = pos;
    this.word = word;
    this.wordAudio = wordAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabExplanationVocabBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationVocabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attachment is done separately so bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.item_extensive_vocab_explanation_vocab, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationVocabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order container_definition, definition, pos, word, word_audio. A layout
    // missing both pos and word reports pos, because the first break wins.
    missingId: {
      id = R.id.container_definition;
      TableRow containerDefinition = ViewBindings.findChildViewById(rootView, id);
      if (containerDefinition == null) {
        break missingId;
      }

      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.pos;
      TextView pos = ViewBindings.findChildViewById(rootView, id);
      if (pos == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = R.id.word_audio;
      ImageView wordAudio = ViewBindings.findChildViewById(rootView, id);
      if (wordAudio == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemExtensiveVocabExplanationVocabBinding((ConstraintLayout) rootView,
          containerDefinition, definition, pos, word, wordAudio);
    }
    // Reached only by a break; id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
