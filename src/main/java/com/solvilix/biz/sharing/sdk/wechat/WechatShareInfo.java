package com.solvilix.biz.sharing.sdk.wechat;

import android.graphics.Bitmap;

/**
 * 分享到微信的一张图片, 发给好友还是朋友圈
 */
public class WechatShareInfo {

    public final Bitmap image;

    /**
     * true 发给好友, false 发到朋友圈
     */
    public final boolean friend;

    private WechatShareInfo(Bitmap image, boolean friend) {
        this.image = image;
        this.friend = friend;
    }

    public static WechatShareInfo create(Bitmap image, boolean friend) {
        return new WechatShareInfo(image, friend);
    }
}
