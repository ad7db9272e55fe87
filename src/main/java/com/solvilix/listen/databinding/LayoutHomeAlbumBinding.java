/*
 * Binds the home album layout, whose root is an IndicatorWrapper, to typed fields for its recycler
 * view and swipe-refresh layout. inflate builds the tree and passes the root to bind. bind looks
 * up both children by id, reuses the root as indicatorWrapper and throws with the name of the
 * first id it cannot find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.album.view.NestedSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeAlbumBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final NestedSwipeRefreshLayout swipeRefresh;

  private LayoutHomeAlbumBinding(@NonNull IndicatorWrapper rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull NestedSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.indicatorWrapper = indicatorWrapper;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below when requested, so bind
    // gets the layout root rather than the parent. parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_home_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album_recycler_view;
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      // indicatorWrapper and rootView are the same object; the cast throws ClassCastException if
      // the layout root is not an IndicatorWrapper.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.swipe_refresh;
      NestedSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new LayoutHomeAlbumBinding((IndicatorWrapper) rootView, albumRecyclerView,
          indicatorWrapper, swipeRefresh);
    }
    // Reached only through break. For example, if album_recycler_view is absent, swipe_refresh is
    // never looked up and the message names album_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
