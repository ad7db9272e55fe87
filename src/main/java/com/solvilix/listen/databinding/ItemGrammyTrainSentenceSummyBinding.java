/*
 * Holds typed references to the views in the item_grammy_train_sentence_summy layout: a
 * RelativeLayout root with an icon view, a line view, a play_audio ImageView and three TextViews.
 * Both inflate overloads end in bind, which finds each child by id and throws before construction
 * if any child is absent, so every public field of a returned instance is non-null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyTrainSentenceSummyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icon;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final TextView sentenceCn;

  @NonNull
  public final TextView sentenceEn;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and only after all six lookups have
   * succeeded.
   */
  private ItemGrammyTrainSentenceSummyBinding(@NonNull RelativeLayout rootView, @NonNull View icon,
      @NonNull View line, @NonNull ImageView playAudio, @NonNull TextView sentenceCn,
      @NonNull TextView sentenceEn, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.line = line;
    this.playAudio = playAudio;
    this.sentenceCn = sentenceCn;
    this.sentenceEn = sentenceEn;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyTrainSentenceSummyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyTrainSentenceSummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching is left to the branch below; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_grammy_train_sentence_summy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyTrainSentenceSummyBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view in the
    // order icon, line, play_audio, sentence_cn, sentence_en, title. With icon present but line
    // absent, the message names the line id.
    missingId: {
      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.play_audio;
      ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.sentence_cn;
      TextView sentenceCn = ViewBindings.findChildViewById(rootView, id);
      if (sentenceCn == null) {
        break missingId;
      }

      id = R.id.sentence_en;
      TextView sentenceEn = ViewBindings.findChildViewById(rootView, id);
      if (sentenceEn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemGrammyTrainSentenceSummyBinding((RelativeLayout) rootView, icon, line,
          playAudio, sentenceCn, sentenceEn, title);
    }
    // Converts the int id into its package:type/entry resource name so the error names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
