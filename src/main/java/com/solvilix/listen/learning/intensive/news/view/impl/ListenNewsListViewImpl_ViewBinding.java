/*
 * Connects ListenNewsListViewImpl's list field to the view with id listen_news_list under the
 * given root, and clears it again on unbind. The first unbind drops the target reference, so a
 * second unbind throws IllegalStateException.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.listen.R;

@SuppressWarnings({"NullableProblems","unused"})
public class ListenNewsListViewImpl_ViewBinding implements Unbinder {
  private ListenNewsListViewImpl target;

  @UiThread
  public ListenNewsListViewImpl_ViewBinding(ListenNewsListViewImpl target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or is not a LoadingRecyclerView.
    target.mLoadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.listen_news_list, "field 'mLoadingRecyclerView'", LoadingRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsListViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingRecyclerView = null;
  }
}
