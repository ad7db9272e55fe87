/*
 * Inflates or wraps the activity_listen_news_list layout, exposing its IndicatorWrapper root twice
 * (as the private root and as indicatorWrapper) and the listen_news_list LoadingRecyclerView. Both
 * inflate overloads end in bind, which throws a NullPointerException naming listen_news_list when
 * that child is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.listen.R;

public final class ActivityListenNewsListBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LoadingRecyclerView listenNewsList;

  private ActivityListenNewsListBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LoadingRecyclerView listenNewsList) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.listenNewsList = listenNewsList;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation and happens below only on request; attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_listen_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Cast instead of a lookup since the search below covers only descendants; a differently
      // typed root throws ClassCastException here, before the list is checked.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.listen_news_list;
      LoadingRecyclerView listenNewsList = ViewBindings.findChildViewById(rootView, id);
      if (listenNewsList == null) {
        break missingId;
      }

      // The same root object fills both rootView and indicatorWrapper.
      return new ActivityListenNewsListBinding((IndicatorWrapper) rootView, indicatorWrapper,
          listenNewsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
