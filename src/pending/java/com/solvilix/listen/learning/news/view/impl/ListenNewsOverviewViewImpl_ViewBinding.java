/*
 * Binds the eight view fields of the article view by id under the given root, failing at once if a
 * view is missing or of the wrong type. The play button is also kept in its own field, because its
 * click listener calls onMediaControllerClicked and has to be detached on unbind. unbind nulls
 * every field, removes that listener and clears the target, so a second call throws.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.listen.R;

public class ListenNewsOverviewViewImpl_ViewBinding implements Unbinder {
  private ListenNewsOverviewViewImpl target;

  private View mediaControllerView;

  @UiThread
  public ListenNewsOverviewViewImpl_ViewBinding(final ListenNewsOverviewViewImpl target,
      View source) {
    this.target = target;

    target.mIvTitleBg = Utils.findRequiredViewAsType(source, R.id.listen_news_item_bg, "field 'mIvTitleBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.listen_news_item_title, "field 'mTvTitle'", WordSearchingView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.listen_news_source, "field 'mTvSource'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.listen_news_duration, "field 'mTvDuration'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.listen_news_content, "field 'mTvContent'", WordSearchingView.class);
    // One lookup serves both the field and the click handler, so the view is fetched untyped first
    // and cast afterwards.
    View view = Utils.findRequiredView(source, R.id.listen_news_media_controller, "field 'mIvMediaController' and method 'onMediaControllerClicked'");
    target.mIvMediaController = Utils.castView(view, R.id.listen_news_media_controller, "field 'mIvMediaController'", ImageView.class);
    mediaControllerView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaControllerClicked();
      }
    });
    target.mSbProgressBar = Utils.findRequiredViewAsType(source, R.id.listen_news_progress_bar, "field 'mSbProgressBar'", AppCompatSeekBar.class);
    target.mTvTimeIndicator = Utils.findRequiredViewAsType(source, R.id.listen_news_time_indicator, "field 'mTvTimeIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsOverviewViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeat unbind fail fast.
    this.target = null;

    target.mIvTitleBg = null;
    target.mTvTitle = null;
    target.mTvSource = null;
    target.mTvDuration = null;
    target.mTvContent = null;
    target.mIvMediaController = null;
    target.mSbProgressBar = null;
    target.mTvTimeIndicator = null;

    // Detaching the listener drops its reference to the target, which would otherwise outlive the
    // unbind.
    mediaControllerView.setOnClickListener(null);
    mediaControllerView = null;
  }
}
