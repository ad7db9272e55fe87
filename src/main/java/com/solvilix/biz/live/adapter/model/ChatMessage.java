package com.solvilix.biz.live.adapter.model;

/**
 * 聊天室里的一条消息 (文字、图片或语音), 及它回复的那条消息
 */
public class ChatMessage {

    public String id;
    public String nickname;
    public String avatar;
    /** 文字, 图片地址或语音地址 */
    public String content;
    public boolean teacher;
    /** 回复的消息的文字, 没有时为 null */
    public String reply;
}
