/*
 * Binds the views of the activity_extensive_review layout, whose root is an IndicatorWrapper, to
 * typed final fields so callers reach each view without their own id lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each required child by id in a
 * fixed order, then either returns a fully populated binding or throws naming the first id it
 * could not find. The indicator field and getRoot refer to the same root object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.widget.DownloadProgressView;
import com.solvilix.listen.learning.grammy.view.ShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExtensiveReviewBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout containerToolbar;

  @NonNull
  public final FrameLayout containerVideoLarge;

  @NonNull
  public final DownloadProgressView downloadProgress;

  @NonNull
  public final LinearLayout iconContainer;

  /**
   * Never searched for by id: bind fills it by casting the root view, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final FrameLayout ivBack;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSynonym;

  @NonNull
  public final ShadowView shadow;

  @NonNull
  public final ImageView share;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final TabLayout tablelayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ShadowView toolbarShadow;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind, which has already confirmed that every child
   * argument was found.
   */
  private ActivityExtensiveReviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout containerToolbar, @NonNull FrameLayout containerVideoLarge,
      @NonNull DownloadProgressView downloadProgress, @NonNull LinearLayout iconContainer,
      @NonNull IndicatorWrapper indicator, @NonNull FrameLayout ivBack,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivMore, @NonNull ImageView ivSynonym,
      @NonNull ShadowView shadow, @NonNull ImageView share, @NonNull FrameLayout tabLayoutContainer,
      @NonNull TabLayout tablelayout, @NonNull ConstraintLayout titleBar,
      @NonNull ShadowView toolbarShadow, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.containerVideoLarge = containerVideoLarge;
    this.downloadProgress = downloadProgress;
    this.iconContainer = iconContainer;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivMore = ivMore;
    this.ivSynonym = ivSynonym;
    this.shadow = shadow;
    this.share = share;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tablelayout = tablelayout;
    this.titleBar = titleBar;
    this.toolbarShadow = toolbarShadow;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, still passing parent so the root's layout params match that parent
    // type, then attaches by hand when asked; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_extensive_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveReviewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // id is set before each lookup so that after a break it holds the id that failed. For example,
    // if container_toolbar resolves but container_video_large does not, the message names
    // container_video_large and no later ids are checked.
    missingId: {
      id = R.id.container_toolbar;
      // findChildViewById searches the root's descendants, not the root itself, so every id looked
      // up here must belong to a view below the IndicatorWrapper.
      LinearLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.container_video_large;
      FrameLayout containerVideoLarge = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoLarge == null) {
        break missingId;
      }

      id = R.id.download_progress;
      DownloadProgressView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // Cast instead of a lookup because the indicator is the root itself; a root of any other
      // type throws ClassCastException here, before the remaining ids are checked.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.iv_back;
      FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_synonym;
      ImageView ivSynonym = ViewBindings.findChildViewById(rootView, id);
      if (ivSynonym == null) {
        break missingId;
      }

      id = R.id.shadow;
      ShadowView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tab_layout_container;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tablelayout;
      TabLayout tablelayout = ViewBindings.findChildViewById(rootView, id);
      if (tablelayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      ShadowView toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and indicator end up as the same
      // reference.
      return new ActivityExtensiveReviewBinding((IndicatorWrapper) rootView, containerToolbar,
          containerVideoLarge, downloadProgress, iconContainer, indicator, ivBack, ivFavorite,
          ivMore, ivSynonym, shadow, share, tabLayoutContainer, tablelayout, titleBar,
          toolbarShadow, viewpager);
    }
    // Reached only by a break; getResourceName turns the int id into its full package:type/name
    // form, so the message names the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
