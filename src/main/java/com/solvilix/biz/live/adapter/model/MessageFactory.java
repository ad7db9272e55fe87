/*
 * Converts a server LiveMessage into a MessageItem for the chat list. It returns null for a
 * missing message, a missing payload or any kind besides text, image and audio, so callers must
 * skip null results. Content, teacher flag, sender details and any reply text are copied into a
 * new ChatMessage.
 */
package com.solvilix.biz.live.adapter.model;

import com.solvilix.biz.live.sdk.LiveMessage;

import org.apache.commons.lang.StringUtils;

/**
 * 把服务器的消息变成列表项: 文字 17/18, 图片 19/20, 语音 21/22 (双数为自己发的), 其他类型不显示
 */
public class MessageFactory {

    public static MessageItem create(LiveMessage message, String userId) {
        if (message == null || message.msg == null) {
            return null;
        }
        LiveMessage.Msg msg = message.msg;
        int type;
        // Checked in this order, so a payload that reports more than one kind takes the first
        // match.
        if (msg.isText()) {
            type = 17;
        } else if (msg.isImage()) {
            type = 19;
        } else if (msg.isAudio()) {
            type = 21;
        } else {
            return null;
        }
        // An audio message sent by userId turns 21 into 22. StringUtils.equals is null-safe and
        // counts two nulls as equal.
        if (StringUtils.equals(msg.userId, userId)) {
            type += 1;
        }
        ChatMessage chat = new ChatMessage();
        chat.id = msg.id;
        chat.content = msg.content;
        chat.teacher = msg.isTeacherMsg();
        // Without a user object, nickname and avatar stay null.
        if (msg.user != null) {
            chat.nickname = msg.user.nickname;
            chat.avatar = msg.user.avatar;
        }
        if (message.replyMsg != null) {
            chat.reply = message.replyMsg.content;
        }
        return new MessageItem(type, chat);
    }
}
