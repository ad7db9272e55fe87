/*
 * Immutable WeChat share payload in one of two shapes. A link has title, description, url and
 * thumbnail bytes, with image null. An image has only image and friend set, and the rest null.
 * WechatSharer sends an image object whenever image is non-null, and a web page object otherwise.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.graphics.Bitmap;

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

    /**
     * 分享一张图片时的图 (链接分享时为 null)
     */
    public final Bitmap image;

    /**
     * Link form: image is always null here, which makes WechatSharer take the web page branch.
     */
    private WechatShareData(String title, String description, String url, byte[] thumbData, boolean friend) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbData = thumbData;
        this.friend = friend;
        this.image = null;
    }

    private WechatShareData(Bitmap image, boolean friend) {
        this.title = null;
        this.description = null;
        this.url = null;
        this.thumbData = null;
        this.friend = friend;
        this.image = image;
    }

    public static WechatShareData createWebPage(String title, String description, String url, byte[] thumbData,
                                                boolean friend) {
        return new WechatShareData(title, description, url, thumbData, friend);
    }

    public static WechatShareData createImage(Bitmap image, boolean friend) {
        return new WechatShareData(image, friend);
    }

    /**
     * Builds the same link object as createWebPage.
     */
    public static WechatShareData createLinkShare(String title, String description, String url, byte[] thumbData,
                                                  boolean friend) {
        return new WechatShareData(title, description, url, thumbData, friend);
    }
}
