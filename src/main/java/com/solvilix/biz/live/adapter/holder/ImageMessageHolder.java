/*
 * Shows an image message as the sender's name and a picture that Glide loads from the message
 * content, aligned by whether the user sent it. Taps use the base class's reply handling.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvilix.biz.live.R;
import com.solvilix.biz.live.adapter.model.MessageItem;

/**
 * 图片消息
 */
public class ImageMessageHolder extends MessageHolder {

    public ImageMessageHolder(ViewGroup parent) {
        super(parent, R.layout.biz_live_item_message_image);
    }

    @Override
    protected void onBind(MessageItem item) {
        ((LinearLayout) itemView).setGravity(item.isSelf() ? Gravity.END : Gravity.START);
        ((TextView) itemView.findViewById(R.id.message_name)).setText(item.getMessage().nickname);
        // Glide cancels any earlier load into the same ImageView when a recycled row is bound
        // again.
        Glide.with(itemView.getContext()).load(item.getMessage().content)
                .into((ImageView) itemView.findViewById(R.id.message_image));
    }
}
