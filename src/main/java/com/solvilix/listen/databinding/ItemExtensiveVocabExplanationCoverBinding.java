/*
 * Binds the cover sub-layout of the vocabulary explanation item: a ConstraintLayout root with a
 * required ImageView and a required Guideline. It is used on its own through inflate, and also
 * from ItemExtensiveVocabExplanationBinding.bind, which passes in the view found under
 * container_cover. In that case any missing id reported comes from this class, not from the outer
 * binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemExtensiveVocabExplanationCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goToPurchase;

  /**
   * A Guideline is a ConstraintLayout positioning helper. bind still treats it as required, so a
   * layout without the guideline id fails like any other missing view.
   */
  @NonNull
  public final Guideline guideline;

  private ItemExtensiveVocabExplanationCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goToPurchase, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.goToPurchase = goToPurchase;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabExplanationCoverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind needs.
    View root = inflater.inflate(R.layout.item_extensive_vocab_explanation_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationCoverBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.go_to_purchase;
      // go_to_purchase is checked first, so if both views are missing the message names
      // go_to_purchase, not guideline.
      ImageView goToPurchase = ViewBindings.findChildViewById(rootView, id);
      if (goToPurchase == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // When called from the outer explanation binding, this cast means the view with id
      // container_cover must be a ConstraintLayout.
      return new ItemExtensiveVocabExplanationCoverBinding((ConstraintLayout) rootView, goToPurchase,
          guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example one ending in id/guideline.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
