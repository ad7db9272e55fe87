/*
 * Binds the item_home_plan_recommend_child layout, a ConstraintLayout holding ten required
 * children. Four cover images, mask and tag all use the ImageView class from
 * com.solvilix.ui.cview.iv; duration, level, target and title are TextViews. inflate builds the
 * tree and passes it to bind. bind fetches each child by id in a fixed sequence and throws on the
 * first one missing, so a returned holder has every field set. Nothing here assigns content to the
 * views.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomePlanRecommendChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  /**
   * Field cover1 maps to id cover_1, and likewise cover2 and cover3 map to cover_2 and cover_3.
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
   * Written with the fully qualified name, but it is the same class as the imported ImageView used
   * by the cover fields.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView mask;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView tag;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView title;

  /**
   * Takes ten children after the root, in the same order as the lookups in bind.
   */
  private ItemHomePlanRecommendChildBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemHomePlanRecommendChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePlanRecommendChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the inflater only uses parent for
    // layout params; true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_home_plan_recommend_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePlanRecommendChildBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookup order is cover, cover_1, cover_2, cover_3, duration, level, mask, tag, target, title.
    // If mask and title are both absent, the exception names mask alone, since the block is left
    // at the first miss and id still holds that value.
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
      // The generic return type is inferred from the variable, so a view with this id but of
      // another class fails with ClassCastException here rather than giving null.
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

      // Needs a ConstraintLayout root; any other root type throws at this cast.
      return new ItemHomePlanRecommendChildBinding((ConstraintLayout) rootView, cover, cover1,
          cover2, cover3, duration, level, mask, tag, target, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
