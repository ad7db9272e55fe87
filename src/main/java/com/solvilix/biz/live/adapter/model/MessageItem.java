/*
 * Pairs a fixed view type with a ChatMessage. For example, isSelf gives true for type 18 and false
 * for 17.
 */
package com.solvilix.biz.live.adapter.model;

/**
 * 消息列表的一项: 类型决定用哪个 holder 显示 (单数是别人发的, 双数是自己发的)
 */
public class MessageItem {

    private final int type;
    private final ChatMessage message;

    public MessageItem(int type, ChatMessage message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return type % 2 == 0;
    }
}
