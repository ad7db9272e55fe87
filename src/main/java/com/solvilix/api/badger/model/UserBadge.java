/*
 * Badge detail model for the award endpoints, holding the server's numeric status alongside an
 * optional enum status.
 */
package com.solvilix.api.badger.model;

import com.google.gson.annotations.Expose;
import com.solvilix.base.http.Model;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 勋章详情
 */
public class UserBadge extends Model {

    public static enum BadgeStatus {
        // 已获得
        ATTAINED,
        // 待领取
        DEFERRED,
        // 未获得
        UNATTAINED,
        OTHERS
    }

    // category    -> 分类
    // intro       -> 简述
    // description -> 详述
    public static int STATUS_ONLINE = 1;  // attained or deferred
    /**
     * Per the comments, 1 covers attained or deferred awards and 2 covers not-yet-achieved ones,
     * matching the int status field below.
     */
    public static int STATUS_OFFLINE = 2; // notachieved

    /**
     * 勋章分类
     */
    public static class Category extends Model {
        public String title;
        public String code;
    }

    public String id;
    public boolean isHidden;

    public String amount;
    public Category category;
    public String description;
    public List<String> imageUrls;
    public int status;
    public String title;
    public String introduction;

    /**
     * oldStatus is nullable and uses the BadgeStatus enum rather than the int codes of status.
     */
    @Nullable
    @Expose
    public BadgeStatus oldStatus;

}
