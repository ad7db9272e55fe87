/*
 * Gives typed access to the home study-plan layout, whose root is a FrameLayout holding an app
 * bar, tab strip, pager, playback view and several text controls. The inflate overloads produce
 * the root view and delegate to bind. bind looks up eleven child views by id, in the same order as
 * the fields, and throws on the first one missing. Only after every lookup succeeds does it cast
 * the root and call the private constructor. Because all fields are final, one binding always
 * refers to one inflated view tree.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensivePlayBackView;
import com.solvilix.ui.cview.tablayout.TabLayout;

public final class LayoutHomeStudyPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView edit;

  /**
   * A project view type. The generic lookup casts to it, so the extensive_playback id in the
   * layout must name a view of this type.
   */
  @NonNull
  public final ExtensivePlayBackView extensivePlayback;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView remove;

  @NonNull
  public final LinearLayout removeContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvTitle;

  /**
   * The androidx ViewPager, not ViewPager2, so adapters attached through this field must use that
   * API.
   */
  @NonNull
  public final ViewPager viewPager;

  private LayoutHomeStudyPlanBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView count, @NonNull TextView edit,
      @NonNull ExtensivePlayBackView extensivePlayback, @NonNull TextView remind,
      @NonNull TextView remove, @NonNull LinearLayout removeContainer,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbarWhite, @NonNull TextView tvTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.count = count;
    this.edit = edit;
    this.extensivePlayback = extensivePlayback;
    this.remind = remind;
    this.remove = remove;
    this.removeContainer = removeContainer;
    this.tabLayout = tabLayout;
    this.toolbarWhite = toolbarWhite;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the caller decides later where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is done separately so the binding
    // wraps the inflated root rather than the parent. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.layout_home_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeStudyPlanBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it holds the id of the view that was not
    // found. For example, if tab_layout is missing, id equals R.id.tab_layout, and the three
    // lookups after it (toolbar_white, tv_title, view_pager) are skipped.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.extensive_playback;
      ExtensivePlayBackView extensivePlayback = ViewBindings.findChildViewById(rootView, id);
      if (extensivePlayback == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.remove_container;
      LinearLayout removeContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all lookups succeed, so a missing child is
      // reported before a wrong root type could raise ClassCastException.
      return new LayoutHomeStudyPlanBinding((FrameLayout) rootView, appBarLayout, count, edit,
          extensivePlayback, remind, remove, removeContainer, tabLayout, toolbarWhite, tvTitle,
          viewPager);
    }
    // Only reachable through a break. It resolves the stored id to its resource name against the
    // root's resources and reports it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
