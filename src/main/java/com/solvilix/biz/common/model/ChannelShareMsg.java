/*
 * Per-channel lists of share messages, with getters that return each list's first entry.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ChannelShareMsg extends Model {
    public List<String> weibo;
    public List<String> wechat;
    public List<String> qzone;

    /**
     * Returns the first element, or "" when the list is null or empty; for example, ["a","b"]
     * gives "a" and an empty list gives "".
     */
    public String getWeibo() {
        return (weibo != null && !weibo.isEmpty()) ? weibo.get(0) : "";
    }

    public String getWechat() {
        return (wechat != null && !wechat.isEmpty()) ? wechat.get(0) : "";
    }

    public String getQzone() {
        return (qzone != null && !qzone.isEmpty()) ? qzone.get(0) : "";
    }
}
