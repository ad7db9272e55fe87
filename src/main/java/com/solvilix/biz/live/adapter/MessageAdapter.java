/*
 * A chat message list backed by one item list. registerHolder maps each view type to a
 * MessageHolder subclass, and onCreateViewHolder builds it by reflection through that subclass's
 * ViewGroup constructor. New messages go at the end and history goes at the front, each followed
 * by the matching insert notification. The Listener is handed to every bound holder and is also
 * told whenever the last row is bound.
 */
package com.solvilix.biz.live.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.live.adapter.holder.MessageHolder;
import com.solvilix.biz.live.adapter.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

import android.util.SparseArray;

/**
 * 聊天消息列表: 每种消息类型登记一个 holder 类; 历史消息插在前面, 新消息追加在后面
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

    public interface Listener {

        void onShowBubble(String bubble);

        void onScrolledToBottom();
    }

    /**
     * Keyed by view type; registering the same type twice keeps the later class.
     */
    private final SparseArray<Class<? extends MessageHolder>> holders = new SparseArray<>();
    private final List<MessageItem> items = new ArrayList<>();
    private Listener listener;

    public void registerHolder(int type, Class<? extends MessageHolder> holderClass) {
        holders.put(type, holderClass);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void appendItem(MessageItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void appendItems(List<MessageItem> list) {
        int start = items.size();
        items.addAll(list);
        // start is read before addAll, so the notified range begins at the first new row. With 10
        // items and 3 new ones, rows 10 to 12 are announced.
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * @param older 为 true 时是更早的消息 (历史), 按时间先后插在最前面
     */
    public void addItems(List<MessageItem> list, boolean older) {
        if (!older) {
            appendItems(list);
            return;
        }
        // 历史消息从新到旧返回
        List<MessageItem> ordered = new ArrayList<>(list);
        // Reversing a copy leaves the caller's list untouched. A history page C, B, A is placed as
        // A, B, C ahead of the current first row.
        java.util.Collections.reverse(ordered);
        items.addAll(0, ordered);
        notifyItemRangeInserted(0, ordered.size());
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // The class needs a public constructor that takes exactly a ViewGroup. An unregistered
            // type makes holders.get return null, and that, like any reflection failure, ends in
            // IllegalStateException.
            return holders.get(viewType).getConstructor(ViewGroup.class).newInstance(parent);
        } catch (Exception e) {
            throw new IllegalStateException("no holder for message type " + viewType, e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        holder.bind(items.get(position), listener);
        // Fires every time the last row is bound, including rebinds, not only when it first
        // scrolls into view.
        if (position == items.size() - 1 && listener != null) {
            listener.onScrolledToBottom();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
