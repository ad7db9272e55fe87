package com.solvilix.biz.sns;

import android.graphics.Bitmap;

import com.solvilix.base.http.Model;

/**
 * 分享到微博的内容: 文字和链接, 图片来自网址或本地路径 (取到的图片放在 bitmap, 不随 JSON 传)
 */
public class ShareInfo extends Model {

    public String text;
    public String url;
    public String imageUrl;
    public String imagePath;
    public transient Bitmap bitmap;
}
