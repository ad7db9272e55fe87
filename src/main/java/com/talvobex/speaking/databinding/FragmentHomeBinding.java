/*
 * Binds fragment_home: the LinearLayout root plus twelve descendants found by ID. They include an
 * AppBarLayout, constraint and coordinator layouts, three image views and a TextView. Also among
 * them are the com.solvilix LoadingRecyclerView, AutoScrollViewPager and two TabLayout instances.
 * Both inflate overloads end in bind, which aborts with a NullPointerException naming the first ID
 * it cannot find. The root is exposed twice, through getRoot() and as llHomeRoot.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;
import com.solvilix.ui.cview.iv.ImageView;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_home; ivHeadPartner is the com.solvilix ImageView while ivSwitchPartner and
 * ivTabLogo are android.widget.ImageView, so the two types are not interchangeable.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ConstraintLayout clTopInfo;

  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final ImageView ivHeadPartner;

  @NonNull
  public final android.widget.ImageView ivSwitchPartner;

  @NonNull
  public final android.widget.ImageView ivTabLogo;

  /**
   * Same object as rootView; filled by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout llHomeRoot;

  @NonNull
  public final LoadingRecyclerView rvContainer;

  @NonNull
  public final AutoScrollViewPager scrollBanner;

  /**
   * This TabLayout is the com.solvilix class imported above, not the Material Components one;
   * tabHome uses the same type.
   */
  @NonNull
  public final TabLayout tabCategory;

  @NonNull
  public final TabLayout tabHome;

  @NonNull
  public final TextView tvHeadPartner;

  /**
   * Declared as plain View, so a view of any class under this ID satisfies the lookup.
   */
  @NonNull
  public final View viewTopBannerSplitLine;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull ConstraintLayout clTopInfo, @NonNull CoordinatorLayout containerLayout,
      @NonNull ImageView ivHeadPartner, @NonNull android.widget.ImageView ivSwitchPartner,
      @NonNull android.widget.ImageView ivTabLogo, @NonNull LinearLayout llHomeRoot,
      @NonNull LoadingRecyclerView rvContainer, @NonNull AutoScrollViewPager scrollBanner,
      @NonNull TabLayout tabCategory, @NonNull TabLayout tabHome, @NonNull TextView tvHeadPartner,
      @NonNull View viewTopBannerSplitLine) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.clTopInfo = clTopInfo;
    this.containerLayout = containerLayout;
    this.ivHeadPartner = ivHeadPartner;
    this.ivSwitchPartner = ivSwitchPartner;
    this.ivTabLogo = ivTabLogo;
    this.llHomeRoot = llHomeRoot;
    this.rvContainer = rvContainer;
    this.scrollBanner = scrollBanner;
    this.tabCategory = tabCategory;
    this.tabHome = tabHome;
    this.tvHeadPartner = tvHeadPartner;
    this.viewTopBannerSplitLine = viewTopBannerSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout parameters, and
    // attachToParent true depends on a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow a fixed order and id is updated before each one. If tab_category is found
      // but tab_home is not, the thrown message names tab_home.
      id = ViewIds.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = ViewIds.cl_top_info;
      ConstraintLayout clTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (clTopInfo == null) {
        break missingId;
      }

      id = ViewIds.container_layout;
      CoordinatorLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_head_partner;
      // Resolved as the com.solvilix ImageView; if the layout declares a plain ImageView under this
      // ID, the assignment throws ClassCastException.
      ImageView ivHeadPartner = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPartner == null) {
        break missingId;
      }

      id = ViewIds.iv_switch_partner;
      // Any android.widget.ImageView or subclass of it satisfies this assignment; other view
      // classes throw ClassCastException.
      android.widget.ImageView ivSwitchPartner = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPartner == null) {
        break missingId;
      }

      id = ViewIds.iv_tab_logo;
      android.widget.ImageView ivTabLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTabLogo == null) {
        break missingId;
      }

      // Taken from the root itself because ViewBindings.findChildViewById skips the view it is
      // given; throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llHomeRoot = (LinearLayout) rootView;

      id = ViewIds.rv_container;
      // A view under rv_container must be the custom LoadingRecyclerView; a stock RecyclerView
      // would fail this assignment.
      LoadingRecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = ViewIds.scroll_banner;
      AutoScrollViewPager scrollBanner = ViewBindings.findChildViewById(rootView, id);
      if (scrollBanner == null) {
        break missingId;
      }

      id = ViewIds.tab_category;
      TabLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = ViewIds.tab_home;
      TabLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = ViewIds.tv_head_partner;
      TextView tvHeadPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadPartner == null) {
        break missingId;
      }

      id = ViewIds.view_top_banner_split_line;
      // Because the local is typed View, the only way this step fails is the ID being absent.
      View viewTopBannerSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBannerSplitLine == null) {
        break missingId;
      }

      // rootView is cast again, giving the same reference as llHomeRoot.
      return new FragmentHomeBinding((LinearLayout) rootView, appbarLayout, clTopInfo,
          containerLayout, ivHeadPartner, ivSwitchPartner, ivTabLogo, llHomeRoot, rvContainer,
          scrollBanner, tabCategory, tabHome, tvHeadPartner, viewTopBannerSplitLine);
    }
    // Resolves the failing ID to its full resource name so the exception reports which
    // fragment_home view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
