/*
 * Holds a typed reference to each view of the recommend-plan layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads build the view tree from the layout resource and
 * pass it to bind. bind checks every required id in a fixed order and either returns a fully
 * populated binding or throws, naming the first id it could not find. The root must be an
 * IndicatorWrapper, and getRoot and the indicatorWrapper field return that same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityProfileRecommendPlanBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView goHome;

  @NonNull
  public final TextView goHomeMore;

  /**
   * A ConstraintLayout Group: setting its visibility sets the visibility of each view it
   * references, so groupA and groupC each show or hide a set of views in one call.
   */
  @NonNull
  public final Group groupA;

  @NonNull
  public final Group groupC;

  @NonNull
  public final TextView home;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView morePlan;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottomBg;

  @NonNull
  public final View viewTopBg;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityProfileRecommendPlanBinding(@NonNull IndicatorWrapper rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView close,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView goHome,
      @NonNull TextView goHomeMore, @NonNull Group groupA, @NonNull Group groupC,
      @NonNull TextView home, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView ivBanner, @NonNull TextView more, @NonNull TextView morePlan,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle, @NonNull View viewBottomBg,
      @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.close = close;
    this.coordinatorLayout = coordinatorLayout;
    this.goHome = goHome;
    this.goHomeMore = goHomeMore;
    this.groupA = groupA;
    this.groupC = groupC;
    this.home = home;
    this.indicatorWrapper = indicatorWrapper;
    this.ivBanner = ivBanner;
    this.more = more;
    this.morePlan = morePlan;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewBottomBg = viewBottomBg;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileRecommendPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileRecommendPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params for the root
    // from parent without adding it, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_profile_recommend_plan, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so a null result leaves id naming that view at the
   * break. For example, if go_home is absent, app_bar_layout, close and coordinator_layout are
   * found, id is R.id.go_home at the break, and the message ends in id/go_home. Later views are
   * not checked, so only the first missing one is reported.
   */
  @NonNull
  public static ActivityProfileRecommendPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.go_home;
      TextView goHome = ViewBindings.findChildViewById(rootView, id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.go_home_more;
      TextView goHomeMore = ViewBindings.findChildViewById(rootView, id);
      if (goHomeMore == null) {
        break missingId;
      }

      id = R.id.group_a;
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = R.id.group_c;
      Group groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      // The root itself serves as indicatorWrapper, so there is no lookup and nothing to report as
      // missing. The cast throws ClassCastException if the root is another type, but only after
      // the lookups up to home have succeeded.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_plan;
      TextView morePlan = ViewBindings.findChildViewById(rootView, id);
      if (morePlan == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the second cast fills the private root, so
      // rootView and indicatorWrapper hold the same object.
      return new ActivityProfileRecommendPlanBinding((IndicatorWrapper) rootView, appBarLayout,
          close, coordinatorLayout, goHome, goHomeMore, groupA, groupC, home, indicatorWrapper,
          ivBanner, more, morePlan, recyclerView, tvTitle, viewBottomBg, viewTopBg);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
