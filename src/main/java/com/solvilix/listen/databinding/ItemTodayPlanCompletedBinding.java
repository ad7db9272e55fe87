/*
 * Binds the item_today_plan_completed layout, whose root is a RelativeLayout, to five typed child
 * fields. inflate creates the views and optionally adds them to a parent, then bind looks up each
 * child by ID. bind returns a fully populated binding or throws, naming the first missing ID.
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

public final class ItemTodayPlanCompletedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView complete;

  /**
   * The imported ImageView is com.solvilix.ui.cview.iv.ImageView, so cover and the fully qualified
   * tag field share one type.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView tag;

  @NonNull
  public final TextView title;

  private ItemTodayPlanCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView complete, @NonNull ImageView cover, @NonNull TextView desc,
      @NonNull com.solvilix.ui.cview.iv.ImageView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.complete = complete;
    this.cover = cover;
    this.desc = desc;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayPlanCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayPlanCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attachment happens only through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_today_plan_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayPlanCompletedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      TextView complete = ViewBindings.findChildViewById(rootView, R.id.complete);
      if (complete == null) {
        id = R.id.complete;
        break missingId;
      }

      ImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        id = R.id.cover;
        break missingId;
      }

      // Checks run in field order: if desc and title are both absent, only desc is reported, and
      // title is reported on a later call once desc exists.
      TextView desc = ViewBindings.findChildViewById(rootView, R.id.desc);
      if (desc == null) {
        id = R.id.desc;
        break missingId;
      }

      com.solvilix.ui.cview.iv.ImageView tag = ViewBindings.findChildViewById(rootView,
          R.id.tag);
      if (tag == null) {
        id = R.id.tag;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a non-RelativeLayout root
      // throws ClassCastException only when every child is present.
      return new ItemTodayPlanCompletedBinding((RelativeLayout) rootView, complete, cover, desc,
          tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
