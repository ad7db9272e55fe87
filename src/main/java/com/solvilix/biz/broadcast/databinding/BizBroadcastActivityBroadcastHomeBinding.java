/*
 * Binds the biz_broadcast_activity_broadcast_home layout, whose root is an IndicatorWrapper with
 * one required child, liveListViewRoot. inflate builds the tree and passes the root to bind. bind
 * casts the root, looks up the single child and either returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BizBroadcastActivityBroadcastHomeBinding implements ViewBinding {
  /**
   * Same object as indicatorWrapper; both are filled from one cast of the bound root.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout liveListViewRoot;

  private BizBroadcastActivityBroadcastHomeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout liveListViewRoot) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.liveListViewRoot = liveListViewRoot;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastActivityBroadcastHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastHomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachment is false here; the parent is used only
    // for LayoutParams until addView runs.
    View root = inflater.inflate(R.layout.biz_broadcast_activity_broadcast_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when live_list_view_root is present.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.live_list_view_root;
      LinearLayout liveListViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (liveListViewRoot == null) {
        break missingId;
      }

      return new BizBroadcastActivityBroadcastHomeBinding((IndicatorWrapper) rootView,
          indicatorWrapper, liveListViewRoot);
    }
    // Reached only when live_list_view_root was not found, so id always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
