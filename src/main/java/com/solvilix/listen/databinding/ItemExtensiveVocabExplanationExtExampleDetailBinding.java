/*
 * Binds one detail row of an extended example: a ConstraintLayout root with nine required
 * children. These are text views, audio and tag images, a RatingBar, a plain View and a
 * WordSelectionView. Both inflate paths end in bind, which resolves the nine children in a fixed
 * order and fails on the first missing id. Only when all nine are found does it build the
 * instance, so every public field is non-null afterward.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.listen.R;

public final class ItemExtensiveVocabExplanationExtExampleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView definition;

  /**
   * Typed as WordSelectionView. If the view with id en is another class, the assignment in bind
   * throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final WordSelectionView en;

  @NonNull
  public final ImageView extExampleAudio;

  /**
   * Declared as a plain View, so a view of any class with id line satisfies bind. Callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView pos;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView source;

  @NonNull
  public final ImageView tag;

  /**
   * Private, so instances come only from bind, which passes the root and nine children after
   * checking each for null.
   */
  private ItemExtensiveVocabExplanationExtExampleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cn, @NonNull TextView definition, @NonNull WordSelectionView en,
      @NonNull ImageView extExampleAudio, @NonNull View line, @NonNull TextView pos,
      @NonNull RatingBar rating, @NonNull TextView source, @NonNull ImageView tag) {
    this.rootView = rootView;
    this.cn = cn;
    this.definition = definition;
    this.en = en;
    this.extExampleAudio = extExampleAudio;
    this.line = line;
    this.pos = pos;
    this.rating = rating;
    this.source = source;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabExplanationExtExampleDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationExtExampleDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_extensive_vocab_explanation_ext_example_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationExtExampleDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Checks run cn, definition, en, ext_example_audio, line, pos, rating, source, tag. If both
      // pos and tag are missing, the message names pos.
      id = R.id.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.en;
      // The labeled break catches only a null result. A view of the wrong class fails at this
      // assignment with ClassCastException instead.
      WordSelectionView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = R.id.ext_example_audio;
      ImageView extExampleAudio = ViewBindings.findChildViewById(rootView, id);
      if (extExampleAudio == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pos;
      TextView pos = ViewBindings.findChildViewById(rootView, id);
      if (pos == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // class.
      return new ItemExtensiveVocabExplanationExtExampleDetailBinding((ConstraintLayout) rootView,
          cn, definition, en, extExampleAudio, line, pos, rating, source, tag);
    }
    // The message carries the full resource name, for example one ending in id/rating when the
    // RatingBar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
