/*
 * Binds the views of the fragment_intensive_plan layout, whose root is a FrameLayout holding a
 * NestedScrollView, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads build the tree
 * and call bind. bind finds the three children by ID and throws, naming the first one that is
 * absent, before any binding is built.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class FragmentIntensivePlanBinding implements ViewBinding {
  /**
   * A FrameLayout here, unlike the IndicatorWrapper roots of the other bindings; bind casts the
   * root to FrameLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentIntensivePlanBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntensivePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntensivePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root rather than the parent, and
    // that root is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_intensive_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntensivePlanBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookups run empty_view, recycler_view, swipe_refresh, and id is updated before each
      // one, so a break reports the first of these that is absent.
      id = R.id.empty_view;
      NestedScrollView emptyView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Each view was already cast to its declared type during lookup, so a child of the wrong
      // type fails with ClassCastException above rather than here.
      return new FragmentIntensivePlanBinding((FrameLayout) rootView, emptyView, recyclerView,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
