/*
 * Binds the recommendation card layout item_study_plan_recommend, rooted in a ConstraintLayout, to
 * ten children: four cover images, mask and tag images, and four text views. inflate produces the
 * view tree and bind performs ten lookups in a fixed order, returning a binding only when all
 * succeed. The binding holds references only and sets no content, so callers fill the text and
 * images through the fields after creation.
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
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemStudyPlanRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every image field here, including mask and tag, is the project ImageView from the ui.cview.iv
   * package.
   */
  @NonNull
  public final ImageView cover;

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
   * Written with its full package name, but this is the same class as the imported ImageView used
   * for the cover fields.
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
   * Parameter order must match the argument order in bind, since several parameters share a type
   * and a swap would still compile.
   */
  private ItemStudyPlanRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cover, @NonNull ImageView cover1, @NonNull ImageView cover2,
      @NonNull ImageView cover3, @NonNull TextView duration, @NonNull TextView level,
      @NonNull com.solvilix.ui.cview.iv.ImageView mask, @NonNull com.solvilix.ui.cview.iv.ImageView tag,
      @NonNull TextView target, @NonNull TextView title) {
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
  public static ItemStudyPlanRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no container to be resolved
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyPlanRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_study_plan_recommend, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyPlanRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The ids for the numbered covers are cover_1 to cover_3, while the fields drop the
      // underscore as cover1 to cover3.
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

      return new ItemStudyPlanRecommendBinding((ConstraintLayout) rootView, cover, cover1, cover2,
          cover3, duration, level, mask, tag, target, title);
    }
    // id holds whichever lookup broke out; if all four covers and duration are found but level is
    // absent, id is R.id.level here and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
