/*
 * Holds one short link string per sharing channel, each channel in its own field.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 一个被追踪对象在各分享渠道的短链接
 */
public class ShortUrls extends Model {

    public String wechat;
    public String wechatUser;
    public String weibo;
    public String qzone;
    public String solvilix;
}
