/*
 * Binds the extensive course layout, whose root is an IndicatorWrapper, to ten typed fields.
 * inflate builds the view tree and hands its root to bind. bind resolves nine fields by id in
 * declaration order and sets the tenth, indicatorWrapper, to the root itself. The first id that
 * cannot be found stops binding with a NullPointerException that names it, so a returned binding
 * has every field set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

public final class ActivityExtensiveCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot; also stored in indicatorWrapper, so both give the same object.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView coverBackground;

  /**
   * Typed as plain View, so bind accepts a view of any type under the divider id and fails only if
   * the id is absent.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final AppCompatImageView ivOpenMembership;

  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Called only from bind after every lookup has succeeded; it stores the references as given.
   */
  private ActivityExtensiveCourseBinding(@NonNull IndicatorWrapper rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView coverBackground,
      @NonNull View divider, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull AppCompatImageView ivOpenMembership, @NonNull LoadingRecyclerView recyclerView,
      @NonNull ImageView share, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbarBase,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coverBackground = coverBackground;
    this.divider = divider;
    this.indicatorWrapper = indicatorWrapper;
    this.ivOpenMembership = ivOpenMembership;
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
  public static ActivityExtensiveCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root; attaching is done
    // separately below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_extensive_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that
    // failed, so the error path below can name it.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cover_background;
      ImageView coverBackground = ViewBindings.findChildViewById(rootView, id);
      if (coverBackground == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is reused without a lookup, so this step cannot break out; the cast throws
      // ClassCastException for any other root type.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.iv_open_membership;
      AppCompatImageView ivOpenMembership = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMembership == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // LoadingRecyclerView is checked on assignment, so a view of another type under
      // recycler_view throws ClassCastException rather than being bound.
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // This TabLayout is the class from com.solvilix.ui.cview.tablayout, so the view with this id
      // must be that class and not Material's TabLayout.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded.
      return new ActivityExtensiveCourseBinding((IndicatorWrapper) rootView, appBarLayout,
          coverBackground, divider, indicatorWrapper, ivOpenMembership, recyclerView, share,
          tabLayout, toolbarBase, toolbarLayout);
    }
    // Example: if share is missing, the lookups through recycler_view succeed, id is R.id.share
    // here, and tab_layout, toolbar_base and toolbar_layout are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
