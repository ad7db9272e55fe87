/*
 * Shows a system message as centered content with the name view hidden, using the same layout as
 * text and audio messages.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.live.R;
import com.solvilix.biz.live.adapter.model.MessageItem;

/**
 * 系统消息: 居中, 不带名字
 */
public class SystemMessageHolder extends MessageHolder {

    public SystemMessageHolder(ViewGroup parent) {
        super(parent, R.layout.biz_live_item_message);
    }

    @Override
    protected void onBind(MessageItem item) {
        ((LinearLayout) itemView).setGravity(Gravity.CENTER_HORIZONTAL);
        // Holders are created and recycled per view type, so this row is not later rebound as a
        // named message.
        itemView.findViewById(R.id.message_name).setVisibility(View.GONE);
        ((TextView) itemView.findViewById(R.id.message_content)).setText(item.getMessage().content);
    }
}
