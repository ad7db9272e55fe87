/*
 * Wraps the local-cache reminder layout and keeps direct references to its buy and remind
 * containers and three text views. Callers either inflate the layout with one of the inflate
 * overloads or pass an existing view tree to bind. Both paths end in bind, which looks up every
 * required child by id and either builds the holder or throws, naming the first id it could not
 * find. The root LinearLayout also serves as containerRemind, so the same object is reachable
 * through getRoot and that field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLocalCacheRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerBuy;

  @NonNull
  public final LinearLayout containerRemind;

  @NonNull
  public final TextView tvBuyAgain;

  @NonNull
  public final TextView tvCachedProgress;

  @NonNull
  public final TextView tvLocalCachedCount;

  private LayoutLocalCacheRemindBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBuy, @NonNull LinearLayout containerRemind,
      @NonNull TextView tvBuyAgain, @NonNull TextView tvCachedProgress,
      @NonNull TextView tvLocalCachedCount) {
    this.rootView = rootView;
    this.containerBuy = containerBuy;
    this.containerRemind = containerRemind;
    this.tvBuyAgain = tvBuyAgain;
    this.tvCachedProgress = tvCachedProgress;
    this.tvLocalCachedCount = tvLocalCachedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutLocalCacheRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent LayoutParams are applied to the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocalCacheRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams for
    // that parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_local_cache_remind, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocalCacheRemindBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.container_buy;
      LinearLayout containerBuy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBuy == null) {
        break missingId;
      }

      // The root is itself the remind container, so it is cast rather than looked up; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout containerRemind = (LinearLayout) rootView;

      id = R.id.tv_buy_again;
      TextView tvBuyAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAgain == null) {
        break missingId;
      }

      id = R.id.tv_cached_progress;
      TextView tvCachedProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCachedProgress == null) {
        break missingId;
      }

      id = R.id.tv_local_cached_count;
      TextView tvLocalCachedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocalCachedCount == null) {
        break missingId;
      }

      return new LayoutLocalCacheRemindBinding((LinearLayout) rootView, containerBuy,
          containerRemind, tvBuyAgain, tvCachedProgress, tvLocalCachedCount);
    }
    // For example, with tv_buy_again absent, id still holds R.id.tv_buy_again, and the message
    // ends in its full resource name in the form package:id/tv_buy_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
