/*
 * Binds the extensive membership layout, rooted at a NestedSwipeRefreshLayout, to typed fields for
 * an AppBarLayout and two RecyclerViews. inflate builds the tree and passes the root to bind. bind
 * finds the three children by id in order, then reuses the root as swipeRefresh, and throws with
 * the name of the first id it cannot find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.album.view.NestedSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeExtensiveMembershipBinding implements ViewBinding {
  @NonNull
  private final NestedSwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView memberRecyclerView;

  @NonNull
  public final RecyclerView rvTab;

  /**
   * Same object as the root: bind casts rootView rather than searching for a child.
   */
  @NonNull
  public final NestedSwipeRefreshLayout swipeRefresh;

  private LayoutHomeExtensiveMembershipBinding(@NonNull NestedSwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView memberRecyclerView,
      @NonNull RecyclerView rvTab, @NonNull NestedSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.memberRecyclerView = memberRecyclerView;
    this.rvTab = rvTab;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public NestedSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeExtensiveMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeExtensiveMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params so the returned view is the layout root;
    // attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.layout_home_extensive_membership, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeExtensiveMembershipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks to the error path below with id still holding the
    // failing id.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.member_recycler_view;
      RecyclerView memberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memberRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported before a root of the
      // wrong type shows up as ClassCastException.
      NestedSwipeRefreshLayout swipeRefresh = (NestedSwipeRefreshLayout) rootView;

      return new LayoutHomeExtensiveMembershipBinding((NestedSwipeRefreshLayout) rootView,
          appBarLayout, memberRecyclerView, rvTab, swipeRefresh);
    }
    // For example, if rv_tab is missing, the earlier two lookups have already succeeded and the
    // message names rv_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
