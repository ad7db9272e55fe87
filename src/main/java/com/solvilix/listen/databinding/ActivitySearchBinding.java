/*
 * Turns the search screen's view tree into typed references: the LinearLayout root and eight views
 * inside it, among them the search EditText, a LoadingRecyclerView, a TabLayout and a plain
 * RecyclerView. inflate builds the tree from R.layout.activity_search and bind looks up each view
 * by id, returning a complete binding or throwing with the first id it could not find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout containerTrending;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as the custom LoadingRecyclerView, so the view with id recycler_view must be that class
   * or a subclass, else bind fails with ClassCastException.
   */
  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final EditText searchBar;

  /**
   * This is the TabLayout from com.solvilix.ui.cview.tablayout; a layout that places a different
   * TabLayout class under tab_layout fails the cast in bind.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * A second list besides recyclerView, typed as plain RecyclerView, so any RecyclerView subclass
   * under trending_recycler_view is accepted.
   */
  @NonNull
  public final RecyclerView trendingRecyclerView;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout containerTrending, @NonNull LinearLayout emptyView,
      @NonNull ImageView ivDelete, @NonNull LoadingRecyclerView recyclerView,
      @NonNull EditText searchBar, @NonNull TabLayout tabLayout,
      @NonNull RecyclerView trendingRecyclerView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.containerTrending = containerTrending;
    this.emptyView = emptyView;
    this.ivDelete = ivDelete;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.trendingRecyclerView = trendingRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than the parent, so bind below
    // always receives the root it must cast to LinearLayout.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.container_trending;
      LinearLayout containerTrending = ViewBindings.findChildViewById(rootView, id);
      if (containerTrending == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.trending_recycler_view;
      RecyclerView trendingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trendingRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found, so a wrong root
      // type shows up as ClassCastException only when no child is missing.
      return new ActivitySearchBinding((LinearLayout) rootView, cancel, containerTrending,
          emptyView, ivDelete, recyclerView, searchBar, tabLayout, trendingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
