/*
 * Connects the item_today_album_plan_child layout to a holder for its RelativeLayout root and six
 * children: TextViews btn, count, duration and title, a FrameLayout container and an ImageView
 * mark. Both inflate overloads inflate the layout and finish in bind. bind resolves each child
 * under the root and builds the holder only when all six are present. Otherwise it throws an
 * exception that names the first missing ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTodayAlbumPlanChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * container is held as a FrameLayout, so the view with this ID in the layout must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TextView title;

  private ItemTodayAlbumPlanChildBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull FrameLayout container, @NonNull TextView count, @NonNull TextView duration,
      @NonNull ImageView mark, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.container = container;
    this.count = count;
    this.duration = duration;
    this.mark = mark;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayAlbumPlanChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayAlbumPlanChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it, so the inflated view itself is
    // returned. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_today_album_plan_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayAlbumPlanChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is btn, container, count, duration, mark, title, and the first null ends
      // the search. For example, a layout missing duration and mark reports duration.
      TextView btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        id = R.id.btn;
        break missingId;
      }
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      TextView count = ViewBindings.findChildViewById(rootView, R.id.count);
      if (count == null) {
        id = R.id.count;
        break missingId;
      }
      TextView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
      if (duration == null) {
        id = R.id.duration;
        break missingId;
      }
      ImageView mark = ViewBindings.findChildViewById(rootView, R.id.mark);
      if (mark == null) {
        id = R.id.mark;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // Building the holder requires every lookup above to have passed, and the root must be a
      // RelativeLayout for the cast.
      return new ItemTodayAlbumPlanChildBinding((RelativeLayout) rootView, btn, container, count,
          duration, mark, title);
    }
    // Reached only through a break; id is the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
