/*
 * A group with rank, points, quota, size, type, descriptive text, images and codes, plus a nested
 * Leader, ShareUrls and an attached Forum.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Group extends Model {

    public class Leader extends Model {
        public long id;
        public String username;
        public String nickname;
        public String avatar;
    }

    /**
     * Has the same four channel fields as ChannelShareUrl but is a separate type, so values cannot
     * be assigned between them.
     */
    public class ShareUrls extends Model {
        public String solvilix;
        public String weibo;
        public String wechat;
        public String qzone;
    }

    public long id;
    public String name;
    public int rank;
    public int points;
    public int quota;
    public int size;
    public int teamType;
    public String description;
    public String motto;
    public String createTime;
    public String tags;
    public String promotionPicUrl;
    public String qrcodeUrl;
    public Leader leader;
    public String emblemUrl;
    public String checkinRate;
    public String privyCode;
    public ShareUrls shareUrls;
    public Forum forum;
}
