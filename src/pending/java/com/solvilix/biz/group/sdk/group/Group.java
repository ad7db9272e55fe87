/*
 * Full group record returned by TeamApi fetch and create calls: identity, leader, size, quota,
 * rank, points, TeamForum, check-in rate, type, privy code, tags as one string, share links, and
 * QR and promotion image URLs. Leader is an inner class with the leader's profile fields.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

@Keep
public class Group {
    public long id;
    public String createTime;
    public String name;
    public String motto;
    public Leader leader;
    public int size;
    public int quota;
    public int rank;
    public String emblemUrl;
    public String description;
    public int points;
    public TeamForum forum;
    public String checkinRate;
    public int teamType;
    public String privyCode;
    public String tags;
    public ShareUrls shareUrls;

    @Keep
    public class Leader {
        public String avatar;
        public String nickname;
        public String username;
        public long id;
    }

    public String qrcodeUrl;
    public String promotionPicUrl;
}
