/*
 * Shows a voice message as the sender's name and a fixed audio label, on the right for the user's
 * own messages and on the left for others. Tapping it plays the message content through the shared
 * LiveSdk player.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.live.R;
import com.solvilix.biz.live.adapter.MessageAdapter;
import com.solvilix.biz.live.adapter.model.MessageItem;
import com.solvilix.biz.live.core.LiveSdk;

/**
 * 语音消息: 点一下播放
 */
public class AudioMessageHolder extends MessageHolder {

    public AudioMessageHolder(ViewGroup parent) {
        super(parent, R.layout.biz_live_item_message);
    }

    @Override
    public void bind(final MessageItem item, MessageAdapter.Listener listener) {
        // The base bind sets the reply tap and calls onBind. The listener set next replaces that
        // tap, so a voice message plays when tapped and never opens the reply bubble.
        super.bind(item, listener);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveSdk.getInstance().play(item.getMessage().content);
            }
        });
    }

    @Override
    protected void onBind(MessageItem item) {
        ((LinearLayout) itemView).setGravity(item.isSelf() ? Gravity.END : Gravity.START);
        ((TextView) itemView.findViewById(R.id.message_name)).setText(item.getMessage().nickname);
        ((TextView) itemView.findViewById(R.id.message_content)).setText(R.string.biz_live_audio_message);
    }
}
