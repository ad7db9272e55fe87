/*
 * Binds the album plan fragment layout fragment_album_plan to typed fields: a FrameLayout root
 * holding an empty-state NestedScrollView and a LoadingRecyclerView. inflate creates the views and
 * hands the root to bind. bind resolves the empty view first and then the recycler view. If either
 * is absent, bind throws a NullPointerException naming the first missing id, so a returned binding
 * always has both fields set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class FragmentAlbumPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView emptyView;

  @NonNull
  public final LoadingRecyclerView recyclerView;

  /**
   * Called only from bind after both lookups succeeded.
   */
  private FragmentAlbumPlanBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView emptyView, @NonNull LoadingRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the returned root is detached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentAlbumPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes layout params. The returned root therefore stays
    // this layout's FrameLayout even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_album_plan, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumPlanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // id is set before each lookup so a break leaves it naming the view that was not found.
    // Lookups search the root's descendants, not the root itself.
    missingId: {
      id = R.id.empty_view;
      NestedScrollView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentAlbumPlanBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    // Converts the failing id into its resource name, such as package:id/recycler_view, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
