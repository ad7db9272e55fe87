/*
 * Binds the activity_listen_course_cached layout, whose root is an IndicatorWrapper, to typed
 * fields for a collapsing app bar with a cover image, a share icon and a toolbar, plus a tab row,
 * a divider and a RecyclerView. inflate creates the tree and passes its root to bind. bind looks
 * up the eight children in field-name order and throws with the resource name of the first absent
 * one. The indicatorWrapper field and getRoot refer to the same root object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.tablayout.TabLayout;

public final class ActivityListenCourseCachedBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView coverBackground;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View divider;

  /**
   * Set by casting the root in bind rather than by a lookup, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private ActivityListenCourseCachedBinding(@NonNull IndicatorWrapper rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView coverBackground,
      @NonNull View divider, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull RecyclerView recyclerView, @NonNull ImageView share, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbarBase, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coverBackground = coverBackground;
    this.divider = divider;
    this.indicatorWrapper = indicatorWrapper;
    this.recyclerView = recyclerView;
    this.share = share;
    this.tabLayout = tabLayout;
    this.toolbarBase = toolbarBase;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenCourseCachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenCourseCachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. The root is attached solely
    // through the following addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_listen_course_cached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenCourseCachedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each check sets id before searching. For example, if tab_layout and toolbar_base are both
    // absent, the block exits at tab_layout and only that name is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cover_background;
      ImageView coverBackground = ViewBindings.findChildViewById(rootView, R.id.cover_background);
      if (coverBackground == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the child lookup walks only the views
      // beneath the root. No id is recorded, since this step cannot yield null.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, R.id.share);
      if (share == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, R.id.toolbar_base);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reaching here means all eight lookups succeeded. The root is passed twice, once as
      // rootView and once as indicatorWrapper.
      return new ActivityListenCourseCachedBinding((IndicatorWrapper) rootView, appBarLayout,
          coverBackground, divider, indicatorWrapper, recyclerView, share, tabLayout, toolbarBase,
          toolbarLayout);
    }
    // The message is the fixed prefix followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
