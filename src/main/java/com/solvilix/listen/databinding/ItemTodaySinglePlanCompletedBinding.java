/*
 * Binds the item_today_single_plan_completed layout, rooted in a RelativeLayout, to five typed
 * child references. inflate builds the tree and delegates to bind, which searches for background,
 * complete, cover, tag and title in that order and throws on the first one missing. A returned
 * binding therefore always has all five set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemTodaySinglePlanCompletedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * background, cover and tag all use the project's ImageView class, not the platform one.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView tag;

  @NonNull
  public final TextView title;

  private ItemTodaySinglePlanCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull TextView complete, @NonNull ImageView cover,
      @NonNull com.solvilix.ui.cview.iv.ImageView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.complete = complete;
    this.cover = cover;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodaySinglePlanCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodaySinglePlanCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root; attaching,
    // if asked, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_today_single_plan_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodaySinglePlanCompletedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tag;
      com.solvilix.ui.cview.iv.ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view error.
      return new ItemTodaySinglePlanCompletedBinding((RelativeLayout) rootView, background,
          complete, cover, tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
