/*
 * Binds the item_pronunciation_correction_word layout, whose root is itself a TextView. rootView
 * and tvWord therefore hold the same object, and bind does no child lookup.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemPronunciationCorrectionWordBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvWord;

  private ItemPronunciationCorrectionWordBinding(@NonNull TextView rootView,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPronunciationCorrectionWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the TextView is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPronunciationCorrectionWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_pronunciation_correction_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPronunciationCorrectionWordBinding bind(@NonNull View rootView) {
    // Explicit null check, since no lookup runs that would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself; a layout whose root is not a TextView throws ClassCastException here.
    TextView tvWord = (TextView) rootView;

    return new ItemPronunciationCorrectionWordBinding((TextView) rootView, tvWord);
  }
}
