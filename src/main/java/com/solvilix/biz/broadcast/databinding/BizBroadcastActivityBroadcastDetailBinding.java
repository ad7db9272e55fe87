/*
 * Binds the views of the biz_broadcast_activity_broadcast_detail layout to typed fields, using the
 * same set of child ids and the same checks as the common broadcast binding. inflate builds the
 * tree from the resource and passes its root to bind. bind fetches five children in a fixed order
 * and casts the root to IndicatorWrapper. It builds the binding only when every lookup succeeds,
 * and otherwise throws a NullPointerException naming the first id it could not find.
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

public final class BizBroadcastActivityBroadcastDetailBinding implements ViewBinding {
  /**
   * Shares its object with indicatorWrapper, since both fields receive the root view cast in bind.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout announcementViewRoot;

  @NonNull
  public final LinearLayout chatListViewRoot;

  @NonNull
  public final LinearLayout detailViewRoot;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout streamingViewRoot;

  @NonNull
  public final View streamingViewToolbar;

  private BizBroadcastActivityBroadcastDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout announcementViewRoot, @NonNull LinearLayout chatListViewRoot,
      @NonNull LinearLayout detailViewRoot, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull LinearLayout streamingViewRoot, @NonNull View streamingViewToolbar) {
    this.rootView = rootView;
    this.announcementViewRoot = announcementViewRoot;
    this.chatListViewRoot = chatListViewRoot;
    this.detailViewRoot = detailViewRoot;
    this.indicatorWrapper = indicatorWrapper;
    this.streamingViewRoot = streamingViewRoot;
    this.streamingViewToolbar = streamingViewToolbar;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastActivityBroadcastDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; callers then add getRoot() to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the inflated root; attaching happens only through
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_broadcast_activity_broadcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastActivityBroadcastDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // The first null result stops the search, so later children are never looked up: if
    // announcement_view_root is absent, chat_list_view_root and the rest are not checked.
    missingId: {
      id = R.id.announcement_view_root;
      LinearLayout announcementViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (announcementViewRoot == null) {
        break missingId;
      }

      id = R.id.chat_list_view_root;
      LinearLayout chatListViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (chatListViewRoot == null) {
        break missingId;
      }

      id = R.id.detail_view_root;
      LinearLayout detailViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (detailViewRoot == null) {
        break missingId;
      }

      // A root that is not an IndicatorWrapper throws ClassCastException here, but only after the
      // three earlier lookups have succeeded.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.streaming_view_root;
      LinearLayout streamingViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (streamingViewRoot == null) {
        break missingId;
      }

      id = R.id.streaming_view_toolbar;
      View streamingViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (streamingViewToolbar == null) {
        break missingId;
      }

      return new BizBroadcastActivityBroadcastDetailBinding((IndicatorWrapper) rootView,
          announcementViewRoot, chatListViewRoot, detailViewRoot, indicatorWrapper,
          streamingViewRoot, streamingViewToolbar);
    }
    // getResourceName gives the full package:type/name form of id, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
