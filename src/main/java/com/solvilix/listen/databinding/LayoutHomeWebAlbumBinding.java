/*
 * Binds the web album layout, whose root is an IndicatorWrapper, to typed fields for a recycler
 * view, a scroll view and a swipe refresh layout. The single-argument inflate passes a null parent
 * and false, the three-argument one inflates without attaching and adds the root itself, and both
 * hand the root to bind. bind fills the fields in a fixed order and fails with a
 * NullPointerException naming the first missing id. The root is kept both as rootView and as
 * indicatorWrapper, so the two always point at the same view.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.album.view.NestedSwipeRefreshLayout;

public final class LayoutHomeWebAlbumBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  /**
   * Same object as rootView, exposed under its layout name.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final NestedSwipeRefreshLayout swipeRefresh;

  private LayoutHomeWebAlbumBinding(@NonNull IndicatorWrapper rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull NestedScrollView scrollView, @NonNull NestedSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.indicatorWrapper = indicatorWrapper;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeWebAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeWebAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; with attachToParent true the code below adds the root, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_home_web_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeWebAlbumBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the code after the block can name whichever view broke
    // the chain.
    missingId: {
      id = R.id.album_recycler_view;
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing album_recycler_view is reported first, while a
      // root of the wrong type throws ClassCastException before scroll_view is looked up.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      NestedSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new LayoutHomeWebAlbumBinding((IndicatorWrapper) rootView, albumRecyclerView,
          indicatorWrapper, scrollView, swipeRefresh);
    }
    // getResourceName turns the int id into its resource name, so the message shows a readable id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
