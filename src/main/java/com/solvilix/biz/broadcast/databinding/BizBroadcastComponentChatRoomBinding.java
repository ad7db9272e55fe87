package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the biz_broadcast_component_chat_room layout, whose root is an IndicatorWrapper holding an
 * ImageView, a RecyclerView and a SwipeRefreshLayout. inflate builds the tree from the resource
 * and passes the root to bind. bind looks up the three children in order and only then casts the
 * root. It either returns a binding holding all four views or throws a NullPointerException naming
 * the first id it could not find.
 */
public final class BizBroadcastComponentChatRoomBinding implements ViewBinding {
  /**
   * Same object as indicatorWrapper; the constructor receives the root view twice.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView chatEmptyView;

  @NonNull
  public final RecyclerView chatListRv;

  @NonNull
  public final SwipeRefreshLayout chatListViewRefresh;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private BizBroadcastComponentChatRoomBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView chatEmptyView, @NonNull RecyclerView chatListRv,
      @NonNull SwipeRefreshLayout chatListViewRefresh, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.chatEmptyView = chatEmptyView;
    this.chatListRv = chatListRv;
    this.chatListViewRefresh = chatListViewRefresh;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root; addView below attaches it when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_broadcast_component_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentChatRoomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The three lookups run in this order, so with chat_list_rv and chat_list_view_refresh both
      // missing, the message names chat_list_rv.
      id = R.id.chat_empty_view;
      ImageView chatEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (chatEmptyView == null) {
        break missingId;
      }

      id = R.id.chat_list_rv;
      RecyclerView chatListRv = ViewBindings.findChildViewById(rootView, id);
      if (chatListRv == null) {
        break missingId;
      }

      id = R.id.chat_list_view_refresh;
      SwipeRefreshLayout chatListViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (chatListViewRefresh == null) {
        break missingId;
      }

      // Reached only after all three children are found, so a root of the wrong type is reported
      // as ClassCastException only when no child is missing.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new BizBroadcastComponentChatRoomBinding((IndicatorWrapper) rootView, chatEmptyView,
          chatListRv, chatListViewRefresh, indicatorWrapper);
    }
    // id is the one whose lookup returned null; getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
