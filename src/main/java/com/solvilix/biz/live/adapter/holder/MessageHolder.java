/*
 * Base for chat rows. The constructor inflates the given layout into the parent without attaching
 * it. bind first sets the reply tap, then hands the item to the subclass's onBind. A subclass that
 * overrides bind can replace that tap, as AudioMessageHolder does.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.live.adapter.MessageAdapter;
import com.solvilix.biz.live.adapter.model.MessageItem;

/**
 * 消息 holder 的基类: 子类以 (ViewGroup parent) 构造, 由 MessageAdapter 按类型创建
 */
public abstract class MessageHolder extends RecyclerView.ViewHolder {

    protected MessageHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void bind(final MessageItem item, final MessageAdapter.Listener listener) {
        // 点一条回复别人的消息, 气泡里显示被回复的消息
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only messages carrying reply text react to a tap; with a null listener or a null
                // reply nothing happens.
                if (listener != null && item.getMessage().reply != null) {
                    listener.onShowBubble(item.getMessage().reply);
                }
            }
        });
        onBind(item);
    }

    protected abstract void onBind(MessageItem item);
}
