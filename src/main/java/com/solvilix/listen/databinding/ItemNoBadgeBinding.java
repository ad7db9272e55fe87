/*
 * Binds the item_no_badge layout: a LinearLayout root containing a RelativeLayout badgeContainer,
 * an ImageView imageBadge and a TextView point. inflate delegates to bind, which resolves the
 * three children in declaration order. bind throws on the first child it cannot find, so no partly
 * filled binding is ever returned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemNoBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout badgeContainer;

  /**
   * The layout element with id image_badge must be an ImageView or a subclass, since the lookup
   * result is assigned to this type.
   */
  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final TextView point;

  private ItemNoBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout badgeContainer, @NonNull ImageView imageBadge,
      @NonNull TextView point) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.imageBadge = imageBadge;
    this.point = point;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into a null parent with attachToParent false, so the returned root has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_no_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoBadgeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.badge_container;
      RelativeLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed. A layout whose root is not a
      // LinearLayout fails with ClassCastException rather than the missing-view error.
      return new ItemNoBadgeBinding((LinearLayout) rootView, badgeContainer, imageBadge, point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
