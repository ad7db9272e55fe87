/*
 * Binds a layout rooted at a LinearLayout and exposes two of its descendants, an IndicatorWrapper
 * and a ListView, as typed fields. inflate loads the layout and forwards it to bind, which looks
 * up both views by id, casts them, and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizActivitySolvilixFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ListView recommendApp;

  private BizActivitySolvilixFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull ListView recommendApp) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.recommendApp = recommendApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivitySolvilixFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivitySolvilixFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_activity_solvilix_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivitySolvilixFamilyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the layouts whose root is an IndicatorWrapper, here the wrapper is a descendant
      // found by id, so it must not be the root itself or the lookup returns null.
      id = R.id.indicator_wrapper;
      IndicatorWrapper indicatorWrapper =
          (IndicatorWrapper) ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }

      id = R.id.recommend_app;
      ListView recommendApp = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (recommendApp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws ClassCastException before a
      // binding exists.
      return new BizActivitySolvilixFamilyBinding((LinearLayout) rootView, indicatorWrapper,
          recommendApp);
    }
    // id still holds the lookup that failed, for example recommend_app when only the list is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
