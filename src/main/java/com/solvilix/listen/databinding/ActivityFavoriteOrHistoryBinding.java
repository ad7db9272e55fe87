/*
 * Binds the activity_favorite_or_history layout, rooted at a LinearLayout, to fields for ten
 * children. These are two FrameLayouts, two LoadingRecyclerViews, a MagicIndicator, an AppCompat
 * Toolbar, three TextViews and a paging view. inflate builds the tree and passes its root to bind.
 * bind checks each id in turn and either constructs the binding or throws a NullPointerException
 * naming the first absent id.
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

import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tab.MagicIndicator;

/**
 * No public field refers to the root; it is reachable only through getRoot, typed as LinearLayout.
 */
public final class ActivityFavoriteOrHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout favoriteWrapper;

  @NonNull
  public final FrameLayout historyWrapper;

  @NonNull
  public final LoadingRecyclerView rcFavorite;

  @NonNull
  public final LoadingRecyclerView rcHistory;

  @NonNull
  public final MagicIndicator tabIndicator;

  /**
   * The AppCompat Toolbar from androidx, not android.widget.Toolbar. The lookup's implicit cast
   * fails with ClassCastException if the view under toolbar is the framework class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFavoriteEmpty;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SolvilixViewPager viewpager;

  /**
   * The two FrameLayouts, the two LoadingRecyclerViews and the three TextViews each sit side by
   * side. The order must match bind exactly, or views land in the wrong fields without any compile
   * error.
   */
  private ActivityFavoriteOrHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout favoriteWrapper, @NonNull FrameLayout historyWrapper,
      @NonNull LoadingRecyclerView rcFavorite, @NonNull LoadingRecyclerView rcHistory,
      @NonNull MagicIndicator tabIndicator, @NonNull Toolbar toolbar,
      @NonNull TextView tvFavoriteEmpty, @NonNull TextView tvHistoryEmpty,
      @NonNull TextView tvTitle, @NonNull SolvilixViewPager viewpager) {
    this.rootView = rootView;
    this.favoriteWrapper = favoriteWrapper;
    this.historyWrapper = historyWrapper;
    this.rcFavorite = rcFavorite;
    this.rcHistory = rcHistory;
    this.tabIndicator = tabIndicator;
    this.toolbar = toolbar;
    this.tvFavoriteEmpty = tvFavoriteEmpty;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteOrHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteOrHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is left to the next step so that bind
    // gets the inflated LinearLayout rather than the parent that inflate would return.
    View root = inflater.inflate(R.layout.activity_favorite_or_history, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteOrHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.favorite_wrapper;
      FrameLayout favoriteWrapper = ViewBindings.findChildViewById(rootView, id);
      if (favoriteWrapper == null) {
        break missingId;
      }

      id = R.id.history_wrapper;
      FrameLayout historyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (historyWrapper == null) {
        break missingId;
      }

      id = R.id.rc_favorite;
      LoadingRecyclerView rcFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rcFavorite == null) {
        break missingId;
      }

      id = R.id.rc_history;
      LoadingRecyclerView rcHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcHistory == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_favorite_empty;
      TextView tvFavoriteEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteEmpty == null) {
        break missingId;
      }

      id = R.id.tv_history_empty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      SolvilixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups pass. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityFavoriteOrHistoryBinding((LinearLayout) rootView, favoriteWrapper,
          historyWrapper, rcFavorite, rcHistory, tabIndicator, toolbar, tvFavoriteEmpty,
          tvHistoryEmpty, tvTitle, viewpager);
    }
    // getResourceName turns the id into package:id/entry form, so an absent tv_title gives a
    // message ending ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
