/*
 * Wraps the item_cross_learning_word_item layout in a typed holder for its ConstraintLayout root,
 * an ivAudio AppCompatImageView, tvIpa and tvWord TextViews, and a plain View called viewSplit.
 * inflate builds the tree and calls bind. bind resolves the four children in the order iv_audio,
 * tv_ipa, tv_word, view_split and constructs the holder only when all four are present.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCrossLearningWordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final TextView tvIpa;

  @NonNull
  public final TextView tvWord;

  /**
   * Typed as plain View, so any view class carrying the view_split id passes the lookup.
   */
  @NonNull
  public final View viewSplit;

  private ItemCrossLearningWordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAudio, @NonNull TextView tvIpa, @NonNull TextView tvWord,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.tvIpa = tvIpa;
    this.tvWord = tvWord;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLearningWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLearningWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cross_learning_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLearningWordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_audio;
      // The lookup's generic result is cast on assignment, so an element of another class with
      // this id fails with ClassCastException rather than the missing-view message.
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.tv_ipa;
      TextView tvIpa = ViewBindings.findChildViewById(rootView, id);
      if (tvIpa == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Checked last. If tv_word and view_split were both missing, the message would name tv_word,
      // since the block is left at the first failure.
      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      return new ItemCrossLearningWordItemBinding((ConstraintLayout) rootView, ivAudio, tvIpa,
          tvWord, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
