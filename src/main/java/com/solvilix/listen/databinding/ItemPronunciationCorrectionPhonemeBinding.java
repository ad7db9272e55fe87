/*
 * Binds two ImageViews and two TextViews of the item_pronunciation_correction_phoneme layout to
 * final fields under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * looks up iv_background, iv_background_selected, tv_phoneme_ipa and tv_phoneme_ipa88 in that
 * order and throws a NullPointerException naming the first one not found, so a returned binding
 * has all four views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemPronunciationCorrectionPhonemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBackgroundSelected;

  @NonNull
  public final TextView tvPhonemeIpa;

  @NonNull
  public final TextView tvPhonemeIpa88;

  private ItemPronunciationCorrectionPhonemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBackgroundSelected,
      @NonNull TextView tvPhonemeIpa, @NonNull TextView tvPhonemeIpa88) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivBackgroundSelected = ivBackgroundSelected;
    this.tvPhonemeIpa = tvPhonemeIpa;
    this.tvPhonemeIpa88 = tvPhonemeIpa88;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPronunciationCorrectionPhonemeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPronunciationCorrectionPhonemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a true attachToParent adds the root with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_pronunciation_correction_phoneme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPronunciationCorrectionPhonemeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable is set before each lookup, so if only tv_phoneme_ipa88 is missing, the
    // message names that id after the other three were found.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_background_selected;
      ImageView ivBackgroundSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundSelected == null) {
        break missingId;
      }

      id = R.id.tv_phoneme_ipa;
      TextView tvPhonemeIpa = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonemeIpa == null) {
        break missingId;
      }

      id = R.id.tv_phoneme_ipa88;
      TextView tvPhonemeIpa88 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonemeIpa88 == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemPronunciationCorrectionPhonemeBinding((ConstraintLayout) rootView,
          ivBackground, ivBackgroundSelected, tvPhonemeIpa, tvPhonemeIpa88);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
