/*
 * Inflates or wraps the layout_vocabulary_explanation_actionbar resource and exposes its
 * ConstraintLayout root and three required child views as typed fields. Both inflate overloads end
 * in bind, which looks up each child by id and throws on the first one that is absent. Only a
 * complete set reaches the private constructor, so a returned instance holds no null view.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutVocabularyExplanationActionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDrag;

  @NonNull
  public final AppCompatImageView ivTips;

  @NonNull
  public final LinearLayout llTitleContainer;

  private LayoutVocabularyExplanationActionbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDrag, @NonNull AppCompatImageView ivTips,
      @NonNull LinearLayout llTitleContainer) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.ivTips = ivTips;
    this.llTitleContainer = llTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationActionbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationActionbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the layout's own root as the value
    // handed to bind. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationActionbarBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup. For example, if iv_drag is found but iv_tips is not, id
    // is R.id.iv_tips when the block exits.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.iv_drag;
      AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      return new LayoutVocabularyExplanationActionbarBinding((ConstraintLayout) rootView, ivDrag,
          ivTips, llTitleContainer);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
