/*
 * View binding for one chat message row. It inflates the layout and looks up the avatar, nickname,
 * send time and content views once.
 */
package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the biz_broadcast_layout_item_msg layout: one chat message.
 */
public final class BizBroadcastLayoutItemMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout msgItemLayout;

  @NonNull
  public final ImageView msgItemIvAvatar;

  @NonNull
  public final TextView msgItemTvNickname;

  @NonNull
  public final TextView msgItemTvSendTime;

  @NonNull
  public final TextView msgItemTvContent;

  private BizBroadcastLayoutItemMsgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The root itself serves as msgItemLayout, so both fields point to the same LinearLayout.
    this.msgItemLayout = rootView;
    // Looked up once here; the layout must contain these ids.
    this.msgItemIvAvatar = rootView.findViewById(R.id.msg_item_iv_avatar);
    this.msgItemTvNickname = rootView.findViewById(R.id.msg_item_tv_nickname);
    this.msgItemTvSendTime = rootView.findViewById(R.id.msg_item_tv_send_time);
    this.msgItemTvContent = rootView.findViewById(R.id.msg_item_tv_content);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root's layout params come from parent, then adds the view
    // by hand when attachToParent is true; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.biz_broadcast_layout_item_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast holds only while the layout's root element is a LinearLayout.
    return new BizBroadcastLayoutItemMsgBinding((LinearLayout) root);
  }
}
