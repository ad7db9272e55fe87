/*
 * Wraps the item_trending_search layout, whose root is itself a single TextView, so there are no
 * child lookups.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemTrendingSearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root; bind assigns the root to both fields.
   */
  @NonNull
  public final TextView tvContent;

  private ItemTrendingSearchBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trending_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendingSearchBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup touches rootView first. Casting null succeeds
    // in Java, so without it a null root would yield a binding with null fields; instead it throws
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView textView = (TextView) rootView;

    return new ItemTrendingSearchBinding((TextView) rootView, textView);
  }
}
