/*
 * Wraps the inflated streaming controller layout, a FrameLayout root holding a fullscreen CheckBox
 * and a member-count TextView, and exposes those views as final fields. Callers go through
 * inflate, which builds the view tree, or through bind, which looks the children up on an existing
 * tree; both paths end in the private constructor.
 */
package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 处于直播间内的控制view
 */
public final class BizBroadcastLayoutStreamingControllerViewBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox streamingCbFullscreen;

  @NonNull
  public final FrameLayout streamingControllerView;

  @NonNull
  public final TextView streamingTvMemberNum;

  private BizBroadcastLayoutStreamingControllerViewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox streamingCbFullscreen, @NonNull FrameLayout streamingControllerView,
      @NonNull TextView streamingTvMemberNum) {
    this.rootView = rootView;
    this.streamingCbFullscreen = streamingCbFullscreen;
    this.streamingControllerView = streamingControllerView;
    this.streamingTvMemberNum = streamingTvMemberNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutStreamingControllerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root gets the parent's layout params and
    // is attached explicitly below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_broadcast_layout_streaming_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutStreamingControllerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before searching, so breaking out of this block
    // leaves id at the first missing child, which is then resolved to its resource name for the
    // exception message.
    missingId: {
      id = R.id.streaming_cb_fullscreen;
      CheckBox streamingCbFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (streamingCbFullscreen == null) {
        break missingId;
      }

      // The root itself serves as the controller view and is cast rather than searched, so a root
      // of any other type fails with a ClassCastException.
      FrameLayout streamingControllerView = (FrameLayout) rootView;

      id = R.id.streaming_tv_member_num;
      TextView streamingTvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (streamingTvMemberNum == null) {
        break missingId;
      }

      return new BizBroadcastLayoutStreamingControllerViewBinding((FrameLayout) rootView,
          streamingCbFullscreen, streamingControllerView, streamingTvMemberNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
