/*
 * Binds item_membership_grammy_plan: a LinearLayout root with title and more TextViews, two
 * RecyclerViews (recycler_view and tab_layout) and a RecyclerViewScrollBar. inflate builds the
 * views, and bind resolves all five by ID in the order bar, more, recycler_view, tab_layout,
 * tv_title. bind throws on the first one that is absent. The binding only holds these references;
 * it attaches no adapters, scroll bar wiring or click handling.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.membership.view.RecyclerViewScrollBar;

public final class ItemMembershipGrammyPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewScrollBar bar;

  @NonNull
  public final TextView more;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as a RecyclerView, so the view under tab_layout in the layout must be a RecyclerView
   * or subclass, or assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemMembershipGrammyPlanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewScrollBar bar, @NonNull TextView more,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView tabLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bar = bar;
    this.more = more;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipGrammyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipGrammyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the return value is the layout root. Attaching it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_membership_grammy_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipGrammyPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a null breaks out of the block, id names the
    // view that failed.
    missingId: {
      id = R.id.bar;
      RecyclerViewScrollBar bar = ViewBindings.findChildViewById(rootView, R.id.bar);
      if (bar == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, R.id.more);
      if (more == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when bar, more and recycler_view all exist; a missing tab_layout sets the
      // reported ID to R.id.tab_layout.
      id = R.id.tab_layout;
      RecyclerView tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast fails.
      return new ItemMembershipGrammyPlanBinding((LinearLayout) rootView, bar, more, recyclerView,
          tabLayout, tvTitle);
    }
    // Converts id to its resource name for a message that states which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
