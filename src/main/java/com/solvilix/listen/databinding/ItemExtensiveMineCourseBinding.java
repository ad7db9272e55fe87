/*
 * Wraps R.layout.item_extensive_mine_course, a FrameLayout with a cover image and three text
 * views, and exposes them as final fields. inflate inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind checks cover, detail, tag_vip and title in that order
 * and throws on the first one it cannot find, so a returned binding has all four views.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * Holds the views of R.layout.item_extensive_mine_course; cover is the ImageView from
 * com.solvilix.ui.cview.iv, not the platform widget.
 */
public final class ItemExtensiveMineCourseBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout. getRoot returns it, so callers add this view to a
   * parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView tagVip;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after each lookup has returned a view.
   */
  private ItemExtensiveMineCourseBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull TextView detail, @NonNull TextView tagVip, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.detail = detail;
    this.tagVip = tagVip;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveMineCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveMineCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. Attaching happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_extensive_mine_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveMineCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // If cover and detail are found but tag_vip is not, the block is left with id equal to
    // R.id.tag_vip, and the exception names that entry.
    missingId: {
      id = R.id.cover;
      // The lookup searches below the root only, so a view whose ID matches the root itself is not
      // found here.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.tag_vip;
      TextView tagVip = ViewBindings.findChildViewById(rootView, id);
      if (tagVip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast is deferred until every child has been found and throws
      // ClassCastException if the root has another type.
      return new ItemExtensiveMineCourseBinding((FrameLayout) rootView, cover, detail, tagVip,
          title);
    }
    // Runs only after a break, turning the int ID into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
