/*
 * Builds typed references to the views of the item_search_result_plan layout. inflate creates the
 * tree and hands its root to bind, which resolves seven required children by id. The first missing
 * child stops the lookup and triggers an exception with its resource name. On success, the
 * ConstraintLayout root and the children go into final fields through the private constructor. Two
 * image fields use different classes: ivCover is the imported custom ImageView and ivTag is the
 * framework one.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSearchResultPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The element with this id must be an instance of the imported custom ImageView class; otherwise
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView ivCover;

  /**
   * Fully qualified, because the imported ImageView is the custom com.solvilix.ui.cview.iv class
   * used by ivCover.
   */
  @NonNull
  public final android.widget.ImageView ivTag;

  @NonNull
  public final FrameLayout join;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvTitle;

  private ItemSearchResultPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull android.widget.ImageView ivTag,
      @NonNull FrameLayout join, @NonNull TextView tvDesc, @NonNull TextView tvEnd,
      @NonNull TextView tvJoin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivTag = ivTag;
    this.join = join;
    this.tvDesc = tvDesc;
    this.tvEnd = tvEnd;
    this.tvJoin = tvJoin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root that bind needs. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_search_result_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultPlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      // The target type is android.widget.ImageView, so a framework ImageView or any of its
      // subclasses satisfies this lookup.
      android.widget.ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.join;
      FrameLayout join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a ConstraintLayout.
      return new ItemSearchResultPlanBinding((ConstraintLayout) rootView, ivCover, ivTag, join,
          tvDesc, tvEnd, tvJoin, tvTitle);
    }
    // For example, if iv_cover through tv_desc are found but tv_end is missing, id equals
    // R.id.tv_end, and tv_join and tv_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
