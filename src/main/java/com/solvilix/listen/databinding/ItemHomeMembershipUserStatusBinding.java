/*
 * Binds the item_home_membership_user_status layout, whose LinearLayout root holds a banner of the
 * platform ImageView type. Only banner is searched for by id. getRoot() and titleContainer return
 * one and the same object. bind throws, naming banner's id, when banner is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeMembershipUserStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is android.widget.ImageView, not the com.solvilix.ui.cview.iv ImageView used by other
   * rows.
   */
  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout titleContainer;

  private ItemHomeMembershipUserStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView banner, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.banner = banner;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMembershipUserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMembershipUserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_membership_user_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMembershipUserStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root layout doubles as the title container.
      LinearLayout titleContainer = (LinearLayout) rootView;

      // That one cast reference fills both the rootView and titleContainer parameters; a root that
      // is not a LinearLayout throws ClassCastException at the cast above.
      return new ItemHomeMembershipUserStatusBinding(titleContainer, banner, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
