/*
 * Holds a web page's share data. The setters trim text, turning null into an empty string, and
 * getDesc falls back to the title. isValid requires a non-blank title and url plus at least one
 * channel. Each isSupport* method looks for one channel key in the channels array.
 */
package com.solvilix.community.model;

import org.apache.commons.lang.StringUtils;

/**
 * 网页被分享时的信息
 */
public class WebShareInfo {

    /**
     * 网页标题
     */
    private String title;

    /**
     * 简短描述
     */
    private String desc;

    /**
     * 给出网页链接
     */
    private String url;

    /**
     * 列出支持的分享渠道
     */
    private String[] channels;

    public WebShareInfo() { }

    public void setChannels(String[] channels) {
        this.channels = channels;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // trimToEmpty maps null to "", so getUrl returns null only if setUrl was never called.
        this.url = StringUtils.trimToEmpty(url);
    }

    public String getDesc() {
        // A blank description falls back to the title. That is still null if setTitle was never
        // called.
        return StringUtils.isBlank(desc) ? title : desc;
    }

    public void setDesc(String desc) {
        this.desc = StringUtils.trimToEmpty(desc);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = StringUtils.trimToEmpty(title);
    }

    public boolean isValid() {
        // isNotBlank rejects null as well as "", so this check covers both a field that was never
        // set and one set to whitespace.
        return StringUtils.isNotBlank(title) && StringUtils.isNotBlank(url) &&
                channels != null && channels.length > 0;
    }

    public boolean isSupportWeibo() {
        return isSupport("weibo");
    }

    public boolean isSupportWechatFriends() {
        return isSupport("wechat_friends");
    }

    public boolean isSupportWechatMoments() {
        return isSupport("wechat_moments");
    }

    public boolean isSupportQzone() {
        return isSupport("qq");
    }

    /**
     * Scans every channel, trimming each entry before an exact, case-sensitive compare. So " qq "
     * matches "qq" but "QQ" does not, and a null entry trims to null and never matches.
     */
    private boolean isSupport(String channel) {
        boolean result = false;
        if (this.channels != null) {
            for (String ch : this.channels) {
                if (StringUtils.equals(StringUtils.trim(ch), channel)) {
                    result = true;
                }
            }
        }
        return result;
    }

}
