/*
 * Binds the extensive normal section layout, whose root is a CoordinatorLayout, to typed fields
 * for a banner image, a loading recycler view, a tab layout and an app bar. inflate builds the
 * view tree and passes its root to bind; bind finds each child by id and only returns an instance
 * once all four are present. The ImageView, LoadingRecyclerView and TabLayout types are the ones
 * imported from the com.solvilix.ui.cview packages, not the platform or Material widgets of the
 * same names, so the layout must declare those classes or the lookups fail at runtime.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

public final class LayoutLayoutHomeExtensiveNormalSectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView sectionBanner;

  @NonNull
  public final LoadingRecyclerView sectionRecyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppBarLayout viewAppbar;

  private LayoutLayoutHomeExtensiveNormalSectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView sectionBanner, @NonNull LoadingRecyclerView sectionRecyclerView,
      @NonNull TabLayout tabLayout, @NonNull AppBarLayout viewAppbar) {
    this.rootView = rootView;
    this.sectionBanner = sectionBanner;
    this.sectionRecyclerView = sectionRecyclerView;
    this.tabLayout = tabLayout;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLayoutHomeExtensiveNormalSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLayoutHomeExtensiveNormalSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it while still leaving the root
    // unattached.
    View root = inflater.inflate(R.layout.layout_layout_home_extensive_normal_section, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLayoutHomeExtensiveNormalSectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order banner, recycler view, tab layout, app bar; id is set before each,
    // so a break reports the first one missing.
    missingId: {
      id = R.id.section_banner;
      ImageView sectionBanner = ViewBindings.findChildViewById(rootView, id);
      if (sectionBanner == null) {
        break missingId;
      }

      id = R.id.section_recycler_view;
      LoadingRecyclerView sectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_appbar;
      AppBarLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new LayoutLayoutHomeExtensiveNormalSectionBinding((CoordinatorLayout) rootView,
          sectionBanner, sectionRecyclerView, tabLayout, viewAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
