/*
 * Team badge from fetchGroupBadges; teamId and count are strings while id and points are ints,
 * alongside award flag and share fields.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

@Keep
public class GroupBadge {
    public String teamId;
    public String count;
    public String title;
    public int points;
    public String img;
    public ShareUrls shareUrls;
    public boolean isAwarded;
    public int id;
    public String shareImg;
    public String description;
    public String shareContent;
}
