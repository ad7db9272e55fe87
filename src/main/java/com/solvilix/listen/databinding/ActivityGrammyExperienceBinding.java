/*
 * Binds the views of a screen built from a collapsing app bar, a toolbar with its own title text,
 * a tab layout and a view pager, under a root of the project's IndicatorWrapper type. inflate
 * loads the layout and then calls bind, which looks up six children in order. Unlike the other
 * fields, indicatorWrapper is not looked up: it is the root itself, so getRoot and
 * indicatorWrapper return the same object. A missing child aborts the build with an exception
 * naming its ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.tablayout.TabLayout;

public final class ActivityGrammyExperienceBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The same instance as rootView. bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * An AndroidX Toolbar, not the platform one, so the view with this ID must be of that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityGrammyExperienceBinding(@NonNull IndicatorWrapper rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.indicatorWrapper = indicatorWrapper;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grammy_experience, parent, false);
    // addView is called on parent, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyExperienceBinding bind(@NonNull View rootView) {
    int id;
    // Child lookups never match the root, so only the six children below are checked by ID.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root view is itself the indicator wrapper
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView was already cast inside the block, so by this point it is known to be an
      // IndicatorWrapper and this cast cannot fail.
      return new ActivityGrammyExperienceBinding((IndicatorWrapper) rootView, appBarLayout,
          collapsingToolbar, indicatorWrapper, tabLayout, toolbar, toolbarTitle, viewPager);
    }
    // For example, with app_bar_layout and collapsing_toolbar found but tab_layout absent, id is
    // R.id.tab_layout and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
