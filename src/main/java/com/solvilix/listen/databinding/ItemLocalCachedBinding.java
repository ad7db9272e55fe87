/*
 * Holds typed references to an inflated item_local_cached layout: its ConstraintLayout root plus a
 * checkbox, a cover image and two TextViews. Both inflate overloads build the view tree and pass
 * it to bind. bind can also be called on its own for a view that is already inflated, such as a
 * recycled list item. bind looks up every child by ID and only builds an instance once all four
 * are found, so every public field is non-null on any instance that exists.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemLocalCachedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCachedCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked each view passed
   * in here.
   */
  private ItemLocalCachedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ImageView ivCover,
      @NonNull TextView tvCachedCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivCover = ivCover;
    this.tvCachedCount = tvCachedCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalCachedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params, so the root keeps whatever the
    // inflater gives it without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalCachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent, while
    // a non-null parent still supplies layout params. Attaching is done by hand below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_local_cached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalCachedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, if only tv_title is absent, id ends as R.id.tv_title and the message names it.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_cached_count;
      TextView tvCachedCount = ViewBindings.findChildViewById(rootView, R.id.tv_cached_count);
      if (tvCachedCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new ItemLocalCachedBinding((ConstraintLayout) rootView, checkBox, ivCover,
          tvCachedCount, tvTitle);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message names the
    // view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
