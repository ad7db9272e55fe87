/*
 * Binds the awarded-badge panel, a RelativeLayout root holding a close container and a badge list.
 * bind looks up the two children in order and stops with a NullPointerException naming the first
 * missing id. It reuses the root itself as containerAwardedBadge. inflate creates the tree and
 * attaches it to the parent only on request.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewAwardedBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout closeContainer;

  /**
   * Same object as rootView; bind takes it from the root and not from a child lookup.
   */
  @NonNull
  public final RelativeLayout containerAwardedBadge;

  @NonNull
  public final ListView listBadge;

  private ViewAwardedBadgeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeContainer, @NonNull RelativeLayout containerAwardedBadge,
      @NonNull ListView listBadge) {
    this.rootView = rootView;
    this.closeContainer = closeContainer;
    this.containerAwardedBadge = containerAwardedBadge;
    this.listBadge = listBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAwardedBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAwardedBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_awarded_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAwardedBadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close_container;
      LinearLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      // The root is its own named container, so it is cast instead of searched, because
      // findChildViewById only looks below the root. id is not updated here since this step has no
      // break.
      RelativeLayout containerAwardedBadge = (RelativeLayout) rootView;

      id = R.id.list_badge;
      ListView listBadge = ViewBindings.findChildViewById(rootView, id);
      if (listBadge == null) {
        break missingId;
      }

      return new ViewAwardedBadgeBinding((RelativeLayout) rootView, closeContainer,
          containerAwardedBadge, listBadge);
    }
    // id here is whichever of close_container or list_badge was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
