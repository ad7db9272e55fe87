/*
 * Shows a text message with the sender's name and content, on the right for the user's own
 * messages and on the left for others.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.live.R;
import com.solvilix.biz.live.adapter.model.MessageItem;

/**
 * 文字消息: 自己的靠右, 别人的靠左, 老师的名字后标明
 */
public class TextMessageHolder extends MessageHolder {

    public TextMessageHolder(ViewGroup parent) {
        super(parent, R.layout.biz_live_item_message);
    }

    @Override
    protected void onBind(MessageItem item) {
        ((LinearLayout) itemView).setGravity(item.isSelf() ? Gravity.END : Gravity.START);
        // A null nickname becomes an empty string, so a teacher's name view then shows only the
        // teacher suffix.
        String name = item.getMessage().nickname == null ? "" : item.getMessage().nickname;
        ((TextView) itemView.findViewById(R.id.message_name)).setText(item.getMessage().teacher ? name + " (老师)" : name);
        ((TextView) itemView.findViewById(R.id.message_content)).setText(item.getMessage().content);
    }
}
