/*
 * Badge share data: a badge, a title, and share text whose nested ShareUrl holds one link per
 * channel, which the three getters return.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class BadgeShareInfo extends Model {
    public class Share extends Model {
        public String title;
        public String description;
        public ShareUrl urls;
        /** 分享用的图片地址 */
        public String shareImg;
    }

    public class ShareUrl extends Model {
        public String qzone;
        public String wechat;
        public String solvilix;
        public String weibo;
    }

    public UserBadge badge;
    public String title;
    public Share share;

    /**
     * Each getter dereferences share and share.urls with no null check, so both must be set before
     * calling.
     */
    public String getWeiboUrl() {
        return share.urls.weibo;
    }

    public String getWeixinUrl() {
        return share.urls.wechat;
    }

    public String getQzoneUrl() {
        return share.urls.qzone;
    }
}
