/*
 * Immutable payload for a mini-program card, built only through create and read by
 * WechatSharer.shareMiniProgram.
 */
package com.solvilix.biz.sharing.sdk.wechat;

/**
 * 分享到微信好友的一张小程序卡片: 封面, 小程序原始 id, 版本类型, 页面路径, 低版本微信打开的网页, 标题, 描述
 */
public class WechatMiniProgramShareData {

    public final byte[] thumbData;

    /**
     * WechatSharer sends this value as the mini-program object's userName.
     */
    public final String openId;

    /**
     * 0 正式版, 1 开发版, 2 体验版
     */
    public final int openType;

    public final String path;

    /**
     * WechatSharer sends this value as the mini-program object's webpageUrl.
     */
    public final String url;

    public final String title;

    public final String description;

    private WechatMiniProgramShareData(byte[] thumbData, String openId, int openType, String path, String url,
                                       String title, String description) {
        // The thumbnail bytes are stored as given and sent as the message thumbnail; no size check
        // happens here.
        this.thumbData = thumbData;
        this.openId = openId;
        this.openType = openType;
        this.path = path;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public static WechatMiniProgramShareData create(byte[] thumbData, String openId, int openType, String path,
                                                    String url, String title, String description) {
        return new WechatMiniProgramShareData(thumbData, openId, openType, path, url, title, description);
    }
}
