/*
 * Binds the biz_broadcast_activity_live_replay layout. The root is an IndicatorWrapper, and it
 * holds four required children: a RecyclerView, a TextView, a FrameLayout and an androidx Toolbar.
 * inflate builds the tree from the resource and passes the root to bind. bind casts the root
 * first, then fetches the children in order. It throws a NullPointerException that names the first
 * id not found, and otherwise returns a binding whose fields point at the found views.
 */
package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BizBroadcastActivityLiveReplayBinding implements ViewBinding {
  /**
   * Held as the same object as indicatorWrapper, which also comes from the root cast in bind.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView liveReplayParagraphRecycler;

  @NonNull
  public final TextView liveReplayPoints;

  @NonNull
  public final FrameLayout liveReplayVideoViewRoot;

  /**
   * Typed as the androidx Toolbar, so a layout that puts a different view class under
   * toolbar_video fails when bind assigns it.
   */
  @NonNull
  public final Toolbar toolbarVideo;

  private BizBroadcastActivityLiveReplayBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull RecyclerView liveReplayParagraphRecycler, @NonNull TextView liveReplayPoints,
      @NonNull FrameLayout liveReplayVideoViewRoot, @NonNull Toolbar toolbarVideo) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.liveReplayParagraphRecycler = liveReplayParagraphRecycler;
    this.liveReplayPoints = liveReplayPoints;
    this.liveReplayVideoViewRoot = liveReplayVideoViewRoot;
    this.toolbarVideo = toolbarVideo;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastActivityLiveReplayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root still has to be added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastActivityLiveReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate hands back the layout root; a parent, if given, only supplies
    // LayoutParams until addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_broadcast_activity_live_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastActivityLiveReplayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Cast first, so a non-IndicatorWrapper root throws ClassCastException before any child is
      // looked up.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      // Order of the four lookups sets which id the error names: with both live_replay_points and
      // toolbar_video missing, the message names live_replay_points.
      id = R.id.live_replay_paragraph_recycler;
      RecyclerView liveReplayParagraphRecycler = ViewBindings.findChildViewById(rootView, id);
      if (liveReplayParagraphRecycler == null) {
        break missingId;
      }

      id = R.id.live_replay_points;
      TextView liveReplayPoints = ViewBindings.findChildViewById(rootView, id);
      if (liveReplayPoints == null) {
        break missingId;
      }

      id = R.id.live_replay_video_view_root;
      FrameLayout liveReplayVideoViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (liveReplayVideoViewRoot == null) {
        break missingId;
      }

      id = R.id.toolbar_video;
      Toolbar toolbarVideo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVideo == null) {
        break missingId;
      }

      return new BizBroadcastActivityLiveReplayBinding((IndicatorWrapper) rootView, indicatorWrapper,
          liveReplayParagraphRecycler, liveReplayPoints, liveReplayVideoViewRoot, toolbarVideo);
    }
    // Converts the id that failed into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
