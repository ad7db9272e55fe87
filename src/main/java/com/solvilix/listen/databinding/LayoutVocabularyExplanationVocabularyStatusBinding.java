/*
 * Binds the layout_vocabulary_explanation_vocabulary_status resource: a LinearLayout root with
 * four required LinearLayout containers and three required TextViews. The view comes either from
 * inflate or from the container_vocabulary_status view that the larger explanation binding passes
 * in. bind checks the seven ids in a fixed order, containers first and text views after, and
 * throws on the first one absent, naming it. Only a full set reaches the private constructor,
 * whose fields keep references to the views found in that tree.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutVocabularyExplanationVocabularyStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddToVocabularyContainer;

  @NonNull
  public final LinearLayout llAlreadyAddedContainer;

  @NonNull
  public final LinearLayout llForgottenContainer;

  @NonNull
  public final LinearLayout llReAddedContainer;

  @NonNull
  public final TextView tvForgotten;

  @NonNull
  public final TextView tvReAddedVocabularyBook;

  @NonNull
  public final TextView tvVocabularyBook;

  private LayoutVocabularyExplanationVocabularyStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddToVocabularyContainer,
      @NonNull LinearLayout llAlreadyAddedContainer,
      @NonNull LinearLayout llForgottenContainer, @NonNull LinearLayout llReAddedContainer,
      @NonNull TextView tvForgotten, @NonNull TextView tvReAddedVocabularyBook,
      @NonNull TextView tvVocabularyBook) {
    this.rootView = rootView;
    this.llAddToVocabularyContainer = llAddToVocabularyContainer;
    this.llAlreadyAddedContainer = llAlreadyAddedContainer;
    this.llForgottenContainer = llForgottenContainer;
    this.llReAddedContainer = llReAddedContainer;
    this.tvForgotten = tvForgotten;
    this.tvReAddedVocabularyBook = tvReAddedVocabularyBook;
    this.tvVocabularyBook = tvVocabularyBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationVocabularyStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationVocabularyStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so bind sees the LinearLayout root rather than the parent. A
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation_vocabulary_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationVocabularyStatusBinding bind(@NonNull View rootView) {
    // Worked case: if ll_forgotten_container is absent, the first two containers were found and id
    // is R.id.ll_forgotten_container when the block exits. None of the three TextViews is looked
    // up, and the message names ll_forgotten_container.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.ll_add_to_vocabulary_container;
      // The lookup's result type comes from this assignment. A view with this id that is not a
      // LinearLayout throws ClassCastException here instead of reaching the null check.
      LinearLayout llAddToVocabularyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAddToVocabularyContainer == null) {
        break missingId;
      }

      id = R.id.ll_already_added_container;
      LinearLayout llAlreadyAddedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAlreadyAddedContainer == null) {
        break missingId;
      }

      id = R.id.ll_forgotten_container;
      LinearLayout llForgottenContainer = ViewBindings.findChildViewById(rootView, id);
      if (llForgottenContainer == null) {
        break missingId;
      }

      id = R.id.ll_re_added_container;
      LinearLayout llReAddedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReAddedContainer == null) {
        break missingId;
      }

      id = R.id.tv_forgotten;
      // The TextView lookups follow the same rule: a view of another type with the matching id
      // fails with ClassCastException.
      TextView tvForgotten = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotten == null) {
        break missingId;
      }

      id = R.id.tv_re_added_vocabulary_book;
      TextView tvReAddedVocabularyBook = ViewBindings.findChildViewById(rootView, id);
      if (tvReAddedVocabularyBook == null) {
        break missingId;
      }

      id = R.id.tv_vocabulary_book;
      TextView tvVocabularyBook = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabularyBook == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. Otherwise all eight
      // references are stored as found.
      return new LayoutVocabularyExplanationVocabularyStatusBinding((LinearLayout) rootView,
          llAddToVocabularyContainer, llAlreadyAddedContainer, llForgottenContainer,
          llReAddedContainer, tvForgotten, tvReAddedVocabularyBook, tvVocabularyBook);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
