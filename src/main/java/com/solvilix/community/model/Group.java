/*
 * Describes one group with its counts, codes and image URLs, a Leader summary, its Forum and a
 * ShareUrls set of per-channel links.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Group extends Model {
    /**
     * ShareUrls and Leader are non-static inner classes, so each instance is bound to an enclosing
     * Group.
     */
    public class ShareUrls extends Model {
        public String solvilix;
        public String weibo;
        public String wechat;
        public String qzone;
    }

    public class Leader extends Model {
        public long id;
        public String username;
        public String nickname;
        public String avatar;
    }

    public long id;
    public String name;
    public String emblemUrl;
    public String promotionPicUrl;
    public String createTime;
    public String tags;
    public String description;
    public String motto;
    public int points;
    public int quota;
    public int size;
    public int rank;
    public String privyCode;
    public int teamType;
    public String qrcodeUrl;
    public Leader leader;
    public Forum forum;
    public ShareUrls shareUrls;
    /**
     * checkinRate is a String here, unlike the int points, quota, size and rank.
     */
    public String checkinRate;
}
