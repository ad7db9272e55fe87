/*
 * Connects ListenNewsQuizMainViewImpl's six view fields to the views found by id under a source
 * view, and clears them again in unbind. Each lookup requires the view to exist with the expected
 * type and names the field in its failure message. A layout that drops or retypes one of these ids
 * therefore fails at bind time rather than at first use.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.news.cview.MediaControlView;
import com.solvilix.listen.learning.news.cview.WavesView;

public class ListenNewsQuizMainViewImpl_ViewBinding implements Unbinder {
  private ListenNewsQuizMainViewImpl target;

  @UiThread
  public ListenNewsQuizMainViewImpl_ViewBinding(ListenNewsQuizMainViewImpl target, View source) {
    this.target = target;

    // Each id and type here must match the @BindView declaration on the field it fills.
    target.mMediaControlView = Utils.findRequiredViewAsType(source, R.id.listen_news_media_controller, "field 'mMediaControlView'", MediaControlView.class);
    target.mTvTimeIndicator = Utils.findRequiredViewAsType(source, R.id.listen_news_duration, "field 'mTvTimeIndicator'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.listen_news_content, "field 'mTvContent'", TextView.class);
    target.mViewListenTip = Utils.findRequiredView(source, R.id.listen_news_tip, "field 'mViewListenTip'");
    target.mContainerTip = Utils.findRequiredViewAsType(source, R.id.listen_news_tip_container, "field 'mContainerTip'", RecyclerView.class);
    target.mWavesView = Utils.findRequiredViewAsType(source, R.id.listen_news_wave, "field 'mWavesView'", WavesView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsQuizMainViewImpl target = this.target;
    // Unbinding twice throws. The target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaControlView = null;
    target.mTvTimeIndicator = null;
    target.mTvContent = null;
    target.mViewListenTip = null;
    target.mContainerTip = null;
    target.mWavesView = null;
  }
}
