/*
 * Holds a time-machine check-in: its id, share image and URLs, user note, and per-channel share
 * texts in msgs. Each getter returns the first text of one channel.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class TimeMachineCheckin extends Model {
    public long id;
    public String shareImage;
    public ChannelShareUrl shareUrls;
    public String shareUrl;
    public String userNote;
    public Msgs msgs;


    /**
     * Each of the three getters reads index 0, so msgs and the channel list must be non-null and
     * non-empty, or the call throws.
     */
    public String getQZoneContent() {
        return msgs.qzone.get(0);
    }

    public String getWeiBoContent() {
        return msgs.weibo.get(0);
    }

    public String getWeChatContent() {
        return msgs.wechat.get(0);
    }

    /**
     * 各渠道的分享文案
     */
    public static class Msgs extends Model {
        public List<String> qzone; // qq面板分享文案
        public List<String> weibo; // 微博面板分享文案
        public List<String> wechat; // 微信面板分享文案
    }
}
