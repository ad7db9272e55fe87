/*
 * Holds typed references to the views of the activity_favorite_v2 layout, so callers can reach
 * them without their own findViewById calls. Either inflate method builds the view tree and hands
 * it to bind, or bind can be called directly on a tree that is already inflated. bind locates each
 * of the ten child views by ID and passes them all to the private constructor. The result exposes
 * those children as final fields and the LinearLayout root through getRoot. A missing child makes
 * bind throw rather than return a partly filled object.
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

import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; every field is set once there
 * and never reassigned.
 */
public final class ActivityFavoriteV2Binding implements ViewBinding {
  /**
   * The inflated top-level view; it stays private and is reached through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout favoriteLessonWrapper;

  @NonNull
  public final FrameLayout favoriteSentenceWrapper;

  @NonNull
  public final LoadingRecyclerView rcFavoriteLesson;

  @NonNull
  public final LoadingRecyclerView rcFavoriteSentence;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFavoriteLessonEmpty;

  @NonNull
  public final TextView tvFavoriteSentenceEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SolvilixViewPager viewpager;

  private ActivityFavoriteV2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout favoriteLessonWrapper, @NonNull FrameLayout favoriteSentenceWrapper,
      @NonNull LoadingRecyclerView rcFavoriteLesson,
      @NonNull LoadingRecyclerView rcFavoriteSentence, @NonNull MagicIndicator tabIndicator,
      @NonNull Toolbar toolbar, @NonNull TextView tvFavoriteLessonEmpty,
      @NonNull TextView tvFavoriteSentenceEmpty, @NonNull TextView tvTitle,
      @NonNull SolvilixViewPager viewpager) {
    this.rootView = rootView;
    this.favoriteLessonWrapper = favoriteLessonWrapper;
    this.favoriteSentenceWrapper = favoriteSentenceWrapper;
    this.rcFavoriteLesson = rcFavoriteLesson;
    this.rcFavoriteSentence = rcFavoriteSentence;
    this.tabIndicator = tabIndicator;
    this.toolbar = toolbar;
    this.tvFavoriteLessonEmpty = tvFavoriteLessonEmpty;
    this.tvFavoriteSentenceEmpty = tvFavoriteSentenceEmpty;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created without layout parameters taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // attachToRoot stays false because with true the inflater would return the parent, and bind
    // needs the new layout root.
    View root = inflater.inflate(R.layout.activity_favorite_v2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws
      // NullPointerException even though the parameter is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the ID whose lookup failed. For example, if favorite_lesson_wrapper is found
    // but favorite_sentence_wrapper is not, id equals R.id.favorite_sentence_wrapper when control
    // reaches the throw.
    missingId: {
      id = R.id.favorite_lesson_wrapper;
      // findChildViewById searches below rootView and returns null when no descendant has the ID,
      // which is what the null check relies on.
      FrameLayout favoriteLessonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLessonWrapper == null) {
        break missingId;
      }

      id = R.id.favorite_sentence_wrapper;
      FrameLayout favoriteSentenceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSentenceWrapper == null) {
        break missingId;
      }

      id = R.id.rc_favorite_lesson;
      LoadingRecyclerView rcFavoriteLesson = ViewBindings.findChildViewById(rootView, id);
      if (rcFavoriteLesson == null) {
        break missingId;
      }

      id = R.id.rc_favorite_sentence;
      LoadingRecyclerView rcFavoriteSentence = ViewBindings.findChildViewById(rootView, id);
      if (rcFavoriteSentence == null) {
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

      id = R.id.tv_favorite_lesson_empty;
      TextView tvFavoriteLessonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteLessonEmpty == null) {
        break missingId;
      }

      id = R.id.tv_favorite_sentence_empty;
      TextView tvFavoriteSentenceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteSentenceEmpty == null) {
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

      // The cast assumes the layout's top-level element is a LinearLayout; any other root type
      // fails here with ClassCastException, and only after all ten lookups have succeeded.
      return new ActivityFavoriteV2Binding((LinearLayout) rootView, favoriteLessonWrapper,
          favoriteSentenceWrapper, rcFavoriteLesson, rcFavoriteSentence, tabIndicator, toolbar,
          tvFavoriteLessonEmpty, tvFavoriteSentenceEmpty, tvTitle, viewpager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
