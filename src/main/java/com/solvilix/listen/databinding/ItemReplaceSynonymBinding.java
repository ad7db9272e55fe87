/*
 * Builds typed references to the views of the item_replace_synonym layout, whose root is a
 * CardView. inflate creates the tree and passes the root to bind, which resolves five required
 * children by id in a fixed order. A missing id stops the lookup and ends in an exception naming
 * that id. A successful lookup produces an instance whose final fields hold the root and the five
 * children.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReplaceSynonymBinding implements ViewBinding {
  /**
   * Typed as CardView to match the root element of this layout; getRoot returns it unchanged.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvSynonym;

  @NonNull
  public final TextView tvSynonymTitle;

  @NonNull
  public final TextView tvWord;

  private ItemReplaceSynonymBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivAudio, @NonNull TextView tvPos, @NonNull TextView tvSynonym,
      @NonNull TextView tvSynonymTitle, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.tvPos = tvPos;
    this.tvSynonym = tvSynonym;
    this.tvSynonymTitle = tvSynonymTitle;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplaceSynonymBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplaceSynonymBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root; attaching, when requested,
    // goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_replace_synonym, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplaceSynonymBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_synonym;
      TextView tvSynonym = ViewBindings.findChildViewById(rootView, id);
      if (tvSynonym == null) {
        break missingId;
      }

      id = R.id.tv_synonym_title;
      TextView tvSynonymTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSynonymTitle == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemReplaceSynonymBinding((CardView) rootView, ivAudio, tvPos, tvSynonym,
          tvSynonymTitle, tvWord);
    }
    // Example: if the first four views exist but tv_word is missing, id is still R.id.tv_word here
    // and the message names tv_word.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
