/*
 * Holds the five child views of the item_home_membership_intensive_course layout under a
 * LinearLayout root. count, desc, price and title are TextViews, and cover uses the ImageView
 * class from com.solvilix.ui.cview.iv. Both inflate paths end in bind, which fetches the children
 * by id in a set order. It returns a holder only when all five exist; otherwise it throws with the
 * first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeMembershipIntensiveCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ItemHomeMembershipIntensiveCourseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView count, @NonNull ImageView cover, @NonNull TextView desc,
      @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.cover = cover;
    this.desc = desc;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMembershipIntensiveCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMembershipIntensiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; a true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.item_home_membership_intensive_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMembershipIntensiveCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Order is count, cover, desc, price, title. For example, a layout lacking both cover and
    // title reports cover, since the lookup stops at the first miss.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every argument is known to be non-null at this point, matching the @NonNull fields.
      return new ItemHomeMembershipIntensiveCourseBinding((LinearLayout) rootView, count, cover,
          desc, price, title);
    }
    // getResourceName yields a package:type/entry string, so the message ends with something like
    // :id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
