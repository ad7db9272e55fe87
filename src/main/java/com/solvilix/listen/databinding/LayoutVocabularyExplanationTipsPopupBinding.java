/*
 * Wraps the layout_vocabulary_explanation_tips_popup resource, whose root is itself the only bound
 * view, an AppCompatImageView. bind does no child lookups and only checks and casts the root.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class LayoutVocabularyExplanationTipsPopupBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private LayoutVocabularyExplanationTipsPopupBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationTipsPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationTipsPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation_tips_popup, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationTipsPopupBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently. This explicit check is what rejects a null root,
    // despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new LayoutVocabularyExplanationTipsPopupBinding((AppCompatImageView) rootView);
  }
}
