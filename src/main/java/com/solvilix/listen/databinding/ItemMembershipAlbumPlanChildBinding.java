/*
 * Binds item_membership_album_plan_child: a RelativeLayout root holding a cover image and four
 * TextViews for duration, level, tag and title. Callers either inflate a new tree or bind one they
 * already have, and both routes end in bind. bind checks the five children in declaration order
 * and constructs the binding only if all are found. Afterwards, the object only hands out these
 * references; it sets no text, images or listeners.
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

/**
 * Binding for item_membership_album_plan_child. ImageView here is the com.solvilix.ui.cview.iv
 * type, not the listen misc one used by the other items.
 */
public final class ItemMembershipAlbumPlanChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Keeps the views as passed; bind has already checked each one for null.
   */
  private ItemMembershipAlbumPlanChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cover, @NonNull TextView duration, @NonNull TextView level,
      @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.duration = duration;
    this.level = level;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipAlbumPlanChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipAlbumPlanChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned view as this layout's root,
    // while parent, if given, still shapes its layout params.
    View root = inflater.inflate(R.layout.item_membership_album_plan_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipAlbumPlanChildBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break carries out the exact ID that came back null.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, R.id.level);
      if (level == null) {
        break missingId;
      }

      // For example, if cover, duration and level are present but tag is absent, the block exits
      // here with id = R.id.tag, and title is never searched for.
      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, R.id.tag);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ItemMembershipAlbumPlanChildBinding((RelativeLayout) rootView, cover, duration,
          level, tag, title);
    }
    // Resolves id to its resource name for the message; the NullPointerException surfaces while
    // binding rather than on first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
