/*
 * Binds the streaming ending layout, whose only exposed view is its FrameLayout root. inflate
 * builds the tree without attaching it and adds it to the parent only when asked, and both paths
 * meet in bind.
 */
package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class BizBroadcastLayoutStreamingEndingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout streamingViewEnding;

  private BizBroadcastLayoutStreamingEndingViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout streamingViewEnding) {
    this.rootView = rootView;
    this.streamingViewEnding = streamingViewEnding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutStreamingEndingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingEndingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_broadcast_layout_streaming_ending_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingEndingViewBinding bind(@NonNull View rootView) {
    // The single required argument is checked explicitly because no child lookup would otherwise
    // touch it; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up: the root is cast once and stored under both fields, so a root
    // that is not a FrameLayout fails here.
    FrameLayout streamingViewEnding = (FrameLayout) rootView;
    return new BizBroadcastLayoutStreamingEndingViewBinding((FrameLayout) rootView,
        streamingViewEnding);
  }
}
