/*
 * Binds the ten required child views of the item_profile_plan_recommend_child layout to final
 * fields under a ConstraintLayout root. Both inflate overloads end in bind, which searches for
 * each id in a fixed order and constructs the binding only when every view is found. The fields
 * are final and set only from what bind found, so callers can use each one without null checks. A
 * missing view stops the search and is reported by its resource name in a NullPointerException.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import android.widget.ImageView;

public final class ItemProfilePlanRecommendChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The unqualified ImageView in this file is the imported android.widget.ImageView, used
   * by the four cover fields.
   */
  @NonNull
  public final ImageView cover;

  /**
   * Filled from the view with id cover_1; cover2 and cover3 come from cover_2 and cover_3 in the
   * same way.
   */
  @NonNull
  public final ImageView cover1;

  @NonNull
  public final ImageView cover2;

  @NonNull
  public final ImageView cover3;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView level;

  /**
   * mask and tag use com.solvilix.ui.cview.iv.ImageView, a different class from the covers.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView mask;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView tag;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView title;

  private ItemProfilePlanRecommendChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cover, @NonNull ImageView cover1, @NonNull ImageView cover2,
      @NonNull ImageView cover3, @NonNull TextView duration, @NonNull TextView level,
      @NonNull com.solvilix.ui.cview.iv.ImageView mask,
      @NonNull com.solvilix.ui.cview.iv.ImageView tag, @NonNull TextView target,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
    this.duration = duration;
    this.level = level;
    this.mask = mask;
    this.tag = tag;
    this.target = target;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilePlanRecommendChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePlanRecommendChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout's own root; attaching happens
    // below.
    View root = inflater.inflate(R.layout.item_profile_plan_recommend_child, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePlanRecommendChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id holds the id being searched when a break leaves the block. For example, if the three
    // covers are found but duration is not, the exception names duration, and level onward is
    // never searched.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_1;
      ImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover_2;
      ImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.cover_3;
      ImageView cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.mask;
      com.solvilix.ui.cview.iv.ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tag;
      com.solvilix.ui.cview.iv.ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemProfilePlanRecommendChildBinding((ConstraintLayout) rootView, cover, cover1,
          cover2, cover3, duration, level, mask, tag, target, title);
    }
    // Converts the numeric id to its resource name only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
