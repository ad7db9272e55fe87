/*
 * Builds typed references to the views of the item_recommend_grammy layout. inflate produces the
 * view tree and passes its root to bind, which finds five required children by id and hands them
 * with the root to the private constructor. Lookups run in a fixed order and stop at the first
 * failure, so only one missing id is reported per call. The resulting fields are final and never
 * null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRecommendGrammyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderLayout bg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CardView ivWrapper;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemRecommendGrammyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderLayout bg, @NonNull ImageView ivCover, @NonNull CardView ivWrapper,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivCover = ivCover;
    this.ivWrapper = ivWrapper;
    this.tvCourseTitle = tvCourseTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendGrammyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the view gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendGrammyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // rather than the item root that bind expects. The attaching is done by addView instead, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_grammy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendGrammyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // bg is checked first, so if bg and tv_title are both missing, only bg appears in the
      // exception.
      id = R.id.bg;
      BorderLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_wrapper;
      CardView ivWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ivWrapper == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even when all five
      // children were found.
      return new ItemRecommendGrammyBinding((ConstraintLayout) rootView, bg, ivCover, ivWrapper,
          tvCourseTitle, tvTitle);
    }
    // id is the last value assigned before the break, i.e. the first child that findChildViewById
    // could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
