package com.solvilix.biz.sharing.sdk.wechat;

/**
 * 分享到微信的一条链接: 标题, 描述, 链接, 缩略图, 以及发给好友还是朋友圈
 */
public class WechatShareData {

    public final String title;

    public final String description;

    public final String url;

    public final byte[] thumbData;

    /**
     * true 发给好友, false 发到朋友圈
     */
    public final boolean friend;

    private WechatShareData(String title, String description, String url, byte[] thumbData, boolean friend) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbData = thumbData;
        this.friend = friend;
    }

    public static WechatShareData createLinkShare(String title, String description, String url, byte[] thumbData,
                                                  boolean friend) {
        return new WechatShareData(title, description, url, thumbData, friend);
    }
}
