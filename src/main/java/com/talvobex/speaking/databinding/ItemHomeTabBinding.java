/*
 * Wraps item_home_tab, whose root is itself a TabIndicator with no child views bound, so the
 * binding only carries and returns that root.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.biz.home.sense.TabIndicator;

import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemHomeTabBinding implements ViewBinding {
  @NonNull
  private final TabIndicator rootView;

  private ItemHomeTabBinding(@NonNull TabIndicator rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TabIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the root is attached separately below, only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabBinding bind(@NonNull View rootView) {
    // Casting null does not fail in Java, so without this check a null root would be stored in the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TabIndicator.
    return new ItemHomeTabBinding((TabIndicator) rootView);
  }
}
