/*
 * Result of a makeup check-in: note, share links and per-platform message lists; each getter
 * returns the first message of its platform.
 */
package com.solvilix.biz.checkin.sdk.tm;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

import java.util.List;

@Keep
public class TimeMachineCheckin {

    public long id;

    public String userNote;

    public ShareUrls shareUrls;

    public Msgs msgs;


    @Keep
    public static class Msgs {
        public List<String> wechat;

        public List<String> weibo;

        public List<String> qzone;

    }


    public String getWeChatContent() {
        // Needs msgs and the list to be non-null and non-empty, or a NullPointerException or
        // IndexOutOfBoundsException is thrown.
        return msgs.wechat.get(0);
    }

    public String getQZoneContent() {
        return msgs.qzone.get(0);
    }

    public String getWeiBoContent() {
        return msgs.weibo.get(0);
    }
}
