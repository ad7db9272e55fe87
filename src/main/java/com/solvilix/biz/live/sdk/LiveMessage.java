/*
 * Models a room message with an optional second Msg in replyMsg. Msg carries sender details in a
 * User and answers type checks from its int codes.
 */
package com.solvilix.biz.live.sdk;

import android.support.annotation.Keep;

import java.util.Map;

/**
 * 直播间消息结构。
 */
@Keep
public class LiveMessage {

    /**
     * These are the values of Msg.msgType. Any other code makes isText, isAudio and isImage all
     * false.
     */
    public static final int TEXT = 1;
    public static final int AUDIO = 2;
    public static final int IMAGE = 3;

    public Msg msg;

    public Msg replyMsg;

    @Keep
    public static class Msg {
        
        public String id;
        public String userId;
        public int msgType;
        public int msgRole;
        public String content;
        public Map<String, Object> meta;
        public User user;
        public String createdAt;

        public boolean isText() {
            return msgType == TEXT;
        }

        public boolean isAudio() {
            return msgType == AUDIO;
        }

        public boolean isImage() {
            return msgType == IMAGE;
        }

        /**
         * True only when msgRole is 2; the role field has no named constants.
         */
        public boolean isTeacherMsg() {
            return msgRole == 2;
        }
    }

    @Keep
    public static class User {
        public String id;
        public String username;
        public String avatar;
        public String nickname;
    }

}
