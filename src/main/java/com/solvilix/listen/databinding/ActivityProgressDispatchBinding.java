/*
 * Binds the progress-dispatch layout, whose root is a LinearLayout, to typed fields for its close
 * image, join text, tab indicator, view pager and an indicator container. inflate builds the tree
 * and hands it to bind, which resolves five ids in order. bind returns a binding only when all
 * five are found; otherwise it throws with the name of the first missing one.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityProgressDispatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  /**
   * Unlike the layouts rooted at an IndicatorWrapper, here it is a child found by id, so it can be
   * missing and is checked like any other view.
   */
  @NonNull
  public final IndicatorWrapper indicatorContainer;

  @NonNull
  public final TextView join;

  @NonNull
  public final MagicIndicator tabsContainer;

  @NonNull
  public final ViewPager viewPager;

  private ActivityProgressDispatchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull IndicatorWrapper indicatorContainer,
      @NonNull TextView join, @NonNull MagicIndicator tabsContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.indicatorContainer = indicatorContainer;
    this.join = join;
    this.tabsContainer = tabsContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; the root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_progress_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgressDispatchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in the listed order; if join and view_pager were both absent, id would be
    // R.id.join at the break and only join would be named.
    missingId: {
      id = R.id.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      IndicatorWrapper indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      MagicIndicator tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is another type;
      // it runs only after all five views were found.
      return new ActivityProgressDispatchBinding((LinearLayout) rootView, grammyIvClosePage,
          indicatorContainer, join, tabsContainer, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
