/*
 * Holds the views of the item_home_membership_category_course layout: a LinearLayout root,
 * category and more TextViews, and a RecyclerView. inflate creates the tree, optionally adds it to
 * a parent, and passes it to bind. bind resolves the three children in order and throws on the
 * first one it cannot find, so no half-filled holder is ever returned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeMembershipCategoryCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView more;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemHomeMembershipCategoryCourseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView category, @NonNull TextView more, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.category = category;
    this.more = more;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMembershipCategoryCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot turn the root's own layout attributes into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMembershipCategoryCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_membership_category_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMembershipCategoryCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Resolves category, then more, then recycler_view. The id variable always holds the one just
    // tried, and that is the id the error after the block reports.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the root must itself be a LinearLayout or the
      // cast throws.
      return new ItemHomeMembershipCategoryCourseBinding((LinearLayout) rootView, category, more,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
