/*
 * Share data for the checkin page: share URLs per channel, plus a title, description, image URL
 * and topic for the shared card.
 */
package com.solvilix.api.checkinv3.model;

import com.solvilix.base.http.Model;

public class CheckinPageMeta extends Model {
    public static class ShareUrl extends Model {

        public String wechatUser;
        public String solvilix;
        public String weibo;
        public String qzone;
        public String wechat;
    }

    public static class ShareContent extends Model {
        public String title;
        public String description;
        public String imageUrl;
        public String topic;
    }

    public ShareUrl shareUrl;
    public ShareContent shareContent;
}
