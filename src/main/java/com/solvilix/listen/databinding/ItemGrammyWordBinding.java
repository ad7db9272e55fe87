/*
 * Wraps the item_grammy_word layout, a ConstraintLayout holding ten required children: seven
 * TextViews, a plain icon view, a line view and an ImageView for play_audio. Inflation and binding
 * follow one path. inflate creates the tree and optionally attaches it, then bind finds each child
 * by id beneath the root. It constructs the binding only once all ten are present, so field access
 * never needs a null check.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView exampleTitle;

  @NonNull
  public final View icon;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView transition;

  @NonNull
  public final TextView tvExampleCn;

  @NonNull
  public final TextView tvExampleEn;

  @NonNull
  public final TextView word;

  /**
   * Private; bind is the only caller, and it passes views already checked to be non-null.
   */
  private ItemGrammyWordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull TextView exampleTitle, @NonNull View icon, @NonNull View line,
      @NonNull ImageView playAudio, @NonNull TextView symbol, @NonNull TextView transition,
      @NonNull TextView tvExampleCn, @NonNull TextView tvExampleEn, @NonNull TextView word) {
    this.rootView = rootView;
    this.add = add;
    this.exampleTitle = exampleTitle;
    this.icon = icon;
    this.line = line;
    this.playAudio = playAudio;
    this.symbol = symbol;
    this.transition = transition;
    this.tvExampleCn = tvExampleCn;
    this.tvExampleEn = tvExampleEn;
    this.word = word;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens through addView below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_grammy_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyWordBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in a fixed order, add through word, and each writes id first, so a break
    // leaves id at the first missing view. If example_title and word were both absent, only
    // example_title would be reported, since the search stops there.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.example_title;
      TextView exampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (exampleTitle == null) {
        break missingId;
      }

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

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      id = R.id.tv_example_cn;
      TextView tvExampleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleCn == null) {
        break missingId;
      }

      id = R.id.tv_example_en;
      TextView tvExampleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleEn == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new ItemGrammyWordBinding((ConstraintLayout) rootView, add, exampleTitle, icon, line,
          playAudio, symbol, transition, tvExampleCn, tvExampleEn, word);
    }
    // getResourceName turns the int id into its package:type/entry name, and the
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
