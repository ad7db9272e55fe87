/*
 * Binds the item_vocabulary_explanation_word layout, whose LinearLayout root doubles as
 * llWordContainer, with ivLock and tvWord looked up as children. bind checks iv_lock, takes the
 * root as the container, then checks tv_word, throwing on the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemVocabularyExplanationWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLock;

  /**
   * Same object as the root returned by getRoot; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout llWordContainer;

  @NonNull
  public final TextView tvWord;

  private ItemVocabularyExplanationWordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivLock, @NonNull LinearLayout llWordContainer,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.llWordContainer = llWordContainer;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabularyExplanationWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabularyExplanationWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation, so the method always gets the layout root back, never
    // the parent.
    View root = inflater.inflate(R.layout.item_vocabulary_explanation_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabularyExplanationWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // The cast runs before tv_word is searched, so a root that is not a LinearLayout throws
      // ClassCastException even when tv_word is also missing.
      LinearLayout llWordContainer = (LinearLayout) rootView;

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      return new ItemVocabularyExplanationWordBinding((LinearLayout) rootView, ivLock,
          llWordContainer, tvWord);
    }
    // Reached only by break, with id equal to iv_lock or tv_word, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
