/*
 * Exposes three views of talvobex_activity_home as final fields. inflate creates the tree and bind
 * checks bottom_nav_view, nav_host_fragment and view_bottom_split_line in that order before
 * building the binding.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

/**
 * Binding for the speaking module's activity_home, named talvobex_activity_home here because the
 * app's own activity_home has another root: bottom navigation, the navigation host frame and a divider, under a
 * ConstraintLayout root.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * Bound as a plain FrameLayout; the binding itself places nothing inside it.
   */
  @NonNull
  public final FrameLayout navHostFragment;

  /**
   * Typed as a plain View, so any view class under this ID passes the lookup.
   */
  @NonNull
  public final View viewBottomSplitLine;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull FrameLayout navHostFragment,
      @NonNull View viewBottomSplitLine) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.navHostFragment = navHostFragment;
    this.viewBottomSplitLine = viewBottomSplitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is chosen only here, and it must match the fields that bind looks up.
    View root = inflater.inflate(R.layout.talvobex_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID still in "id".
    int id;
    missingId: {
      id = ViewIds.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = ViewIds.nav_host_fragment;
      FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = ViewIds.view_bottom_split_line;
      View viewBottomSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSplitLine == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing view is reported
      // before a root of the wrong type.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNavView, navHostFragment,
          viewBottomSplitLine);
    }
    // For example, if only view_bottom_split_line is absent, the first two lookups pass and id
    // still holds that ID when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
