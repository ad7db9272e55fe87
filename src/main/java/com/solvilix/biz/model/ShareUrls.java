/*
 * Plain public fields that hold one share link per channel, with no logic of their own.
 */
package com.solvilix.biz.model;

import com.solvilix.base.http.Model;

/**
 * 分享链接, 每个渠道一个 (服务端的 share_urls)
 */
public class ShareUrls extends Model {

    public String solvilix;
    public String weibo;
    public String wechat;
    public String qzone;
}
