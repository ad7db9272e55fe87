/*
 * Binds the layout_vocabulary_explanation_open_membership resource: a ConstraintLayout root with
 * one required AppCompatImageView. It either inflates the layout or wraps an existing view, such
 * as the container_open_membership view the larger explanation binding hands over. The single
 * lookup in bind either yields the instance or throws a NullPointerException naming the missing
 * id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutVocabularyExplanationOpenMembershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivOpenMembership;

  private LayoutVocabularyExplanationOpenMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivOpenMembership) {
    this.rootView = rootView;
    this.ivOpenMembership = ivOpenMembership;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationOpenMembershipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationOpenMembershipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the ConstraintLayout as the value bind receives.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation_open_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationOpenMembershipBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the missing view.
    missingId: {
      id = R.id.iv_open_membership;
      // The result type is taken from the assignment. If the view with this id is not an
      // AppCompatImageView, a ClassCastException is thrown here rather than a
      // NullPointerException.
      AppCompatImageView ivOpenMembership = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMembership == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutVocabularyExplanationOpenMembershipBinding((ConstraintLayout) rootView, ivOpenMembership);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
