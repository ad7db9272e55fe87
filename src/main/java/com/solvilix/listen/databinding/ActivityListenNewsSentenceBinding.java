/*
 * Binds the activity_listen_news_sentence layout, whose IndicatorWrapper root holds one included
 * sub-layout with the id container_main. bind finds that container, hands it to
 * LayoutListenMainBinding.bind and keeps the resulting nested binding, so callers reach its views
 * through containerMain. The root view is stored twice, as the private root and as
 * indicatorWrapper.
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
import com.solvilix.listen.R;

public final class ActivityListenNewsSentenceBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * A nested binding rather than a view; use its fields or getRoot for the views it holds.
   */
  @NonNull
  public final LayoutListenMainBinding containerMain;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private ActivityListenNewsSentenceBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LayoutListenMainBinding containerMain,
      @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.containerMain = containerMain;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and done below only on request; a null parent with attachToParent true
    // fails on addView.
    View root = inflater.inflate(R.layout.activity_listen_news_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsSentenceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.container_main;
      View containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates from that call, not from the handler below,
      // which only reports container_main itself being absent.
      LayoutListenMainBinding viewBinding = LayoutListenMainBinding.bind(containerMain);

      // Cast rather than looked up, because the search covers only descendants; a root of another
      // type throws ClassCastException after the include was bound.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new ActivityListenNewsSentenceBinding((IndicatorWrapper) rootView, viewBinding,
          indicatorWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
