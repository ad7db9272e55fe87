/*
 * Binds the activity_listen_news_overview layout: an IndicatorWrapper root holding two
 * WordSelectionView text areas for content and item title, images for background and media
 * controller, an AppCompatSeekBar for progress, and text views for source, duration and time
 * indicator. The inflate overloads create the tree and hand it to bind; bind can also wrap a tree
 * inflated elsewhere. bind resolves the eight children in a fixed order and stops at the first one
 * missing, throwing a NullPointerException that names its resource, so callers receive either a
 * fully populated binding or an exception.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.listen.R;

public final class ActivityListenNewsOverviewBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Same object as rootView; the root doubles as this public field.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  /**
   * listenNewsContent and listenNewsItemTitle are typed as WordSelectionView, so the layout must
   * declare that class for these ids or the lookup's typed assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final WordSelectionView listenNewsContent;

  @NonNull
  public final TextView listenNewsDuration;

  @NonNull
  public final ImageView listenNewsItemBg;

  @NonNull
  public final WordSelectionView listenNewsItemTitle;

  @NonNull
  public final ImageView listenNewsMediaController;

  /**
   * Typed as AppCompatSeekBar, so callers can attach seek listeners and set progress directly
   * without casting.
   */
  @NonNull
  public final AppCompatSeekBar listenNewsProgressBar;

  @NonNull
  public final TextView listenNewsSource;

  @NonNull
  public final TextView listenNewsTimeIndicator;

  private ActivityListenNewsOverviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull WordSelectionView listenNewsContent,
      @NonNull TextView listenNewsDuration, @NonNull ImageView listenNewsItemBg,
      @NonNull WordSelectionView listenNewsItemTitle, @NonNull ImageView listenNewsMediaController,
      @NonNull AppCompatSeekBar listenNewsProgressBar, @NonNull TextView listenNewsSource,
      @NonNull TextView listenNewsTimeIndicator) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.listenNewsContent = listenNewsContent;
    this.listenNewsDuration = listenNewsDuration;
    this.listenNewsItemBg = listenNewsItemBg;
    this.listenNewsItemTitle = listenNewsItemTitle;
    this.listenNewsMediaController = listenNewsMediaController;
    this.listenNewsProgressBar = listenNewsProgressBar;
    this.listenNewsSource = listenNewsSource;
    this.listenNewsTimeIndicator = listenNewsTimeIndicator;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done below when asked, and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_listen_news_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsOverviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Cast, not looked up: findChildViewById searches only below the root. A root of another
      // type throws ClassCastException before any child is checked.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      // Because id is set before each lookup, a break leaves it pointing at the missing view; if
      // only listen_news_progress_bar is absent, the first five lookups pass and the error names
      // listen_news_progress_bar.
      id = R.id.listen_news_content;
      WordSelectionView listenNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsContent == null) {
        break missingId;
      }

      id = R.id.listen_news_duration;
      TextView listenNewsDuration = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsDuration == null) {
        break missingId;
      }

      id = R.id.listen_news_item_bg;
      ImageView listenNewsItemBg = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsItemBg == null) {
        break missingId;
      }

      id = R.id.listen_news_item_title;
      WordSelectionView listenNewsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsItemTitle == null) {
        break missingId;
      }

      id = R.id.listen_news_media_controller;
      ImageView listenNewsMediaController = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsMediaController == null) {
        break missingId;
      }

      id = R.id.listen_news_progress_bar;
      AppCompatSeekBar listenNewsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsProgressBar == null) {
        break missingId;
      }

      id = R.id.listen_news_source;
      TextView listenNewsSource = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsSource == null) {
        break missingId;
      }

      id = R.id.listen_news_time_indicator;
      TextView listenNewsTimeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsTimeIndicator == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the root fills both rootView and
      // indicatorWrapper.
      return new ActivityListenNewsOverviewBinding((IndicatorWrapper) rootView, indicatorWrapper,
          listenNewsContent, listenNewsDuration, listenNewsItemBg, listenNewsItemTitle,
          listenNewsMediaController, listenNewsProgressBar, listenNewsSource,
          listenNewsTimeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
