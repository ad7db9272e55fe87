/*
 * Immutable Weibo share payload, built only through create. The image field holds the same Bitmap
 * object that was passed in, not a copy.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.graphics.Bitmap;

/**
 * 分享到微博的一条内容: 来源名, 标题, 链接, 配图
 */
public class WeiboShareData {

    public final String source;

    public final String title;

    public final String url;

    public final Bitmap image;

    private WeiboShareData(String source, String title, String url, Bitmap image) {
        this.source = source;
        this.title = title;
        this.url = url;
        this.image = image;
    }

    public static WeiboShareData create(String source, String title, String url, Bitmap image) {
        return new WeiboShareData(source, title, url, image);
    }
}
