/*
 * Connects the fields of ListenNewsOverviewViewImpl to their views under the given root and routes
 * the media controller's clicks to onMediaControllerClicked. Each lookup fails with an error
 * naming the field if its view is missing or has the wrong type. unbind nulls every field,
 * detaches the click listener and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvobex.speaking.base.view.WordSelectionView;
import com.solvilix.listen.R;

@SuppressWarnings({"NullableProblems","unused"})
public class ListenNewsOverviewViewImpl_ViewBinding implements Unbinder {
  private ListenNewsOverviewViewImpl target;

  // Kept so that unbind can remove the click listener set on this view.
  private View mediaControllerView;

  @UiThread
  public ListenNewsOverviewViewImpl_ViewBinding(final ListenNewsOverviewViewImpl target, View source) {
    this.target = target;

    target.mIvTitleBg = Utils.findRequiredViewAsType(source, R.id.listen_news_item_bg, "field 'mIvTitleBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.listen_news_item_title, "field 'mTvTitle'", WordSelectionView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.listen_news_source, "field 'mTvSource'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.listen_news_duration, "field 'mTvDuration'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.listen_news_content, "field 'mTvContent'", WordSelectionView.class);
    View view;
    // This view is both a field and a click target, so it is found once, cast separately and
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.listen_news_media_controller, "field 'mIvMediaController' and method 'onMediaControllerClicked'");
    target.mIvMediaController = Utils.castView(view, R.id.listen_news_media_controller, "field 'mIvMediaController'", ImageView.class);
    mediaControllerView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, so a quick double tap
    // reaches onMediaControllerClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
    this.target = null;

    target.mIvTitleBg = null;
    target.mTvTitle = null;
    target.mTvSource = null;
    target.mTvDuration = null;
    target.mTvContent = null;
    target.mIvMediaController = null;
    target.mSbProgressBar = null;
    target.mTvTimeIndicator = null;

    // The target's field is already null at this point, so the listener is cleared through the
    // saved reference.
    mediaControllerView.setOnClickListener(null);
    mediaControllerView = null;
  }
}
