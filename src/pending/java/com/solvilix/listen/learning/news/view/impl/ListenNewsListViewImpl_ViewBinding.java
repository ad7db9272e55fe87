/*
 * Binds the list view's recycler field by id under the given root, failing at once if the view is
 * missing or of the wrong type. unbind clears the field and the stored target, so a second unbind
 * throws.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.listen.R;

public class ListenNewsListViewImpl_ViewBinding implements Unbinder {
  private ListenNewsListViewImpl target;

  @UiThread
  public ListenNewsListViewImpl_ViewBinding(ListenNewsListViewImpl target, View source) {
    this.target = target;

    target.mLoadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.listen_news_list, "field 'mLoadingRecyclerView'", LoadingRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsListViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field is, so repeat calls fail fast.
    this.target = null;

    target.mLoadingRecyclerView = null;
  }
}
