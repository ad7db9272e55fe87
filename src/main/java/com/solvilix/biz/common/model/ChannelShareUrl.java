/*
 * One share URL string for each of the four channel fields.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class ChannelShareUrl extends Model {
    public String weibo;
    public String solvilix;
    public String qzone;
    public String wechat;
}
