/*
 * Carries two independent boolean flags with plain getters and setters, and nothing links or
 * checks them against each other. Both start false because Java gives unset boolean fields that
 * default. Unlike the other classes here, it does not extend Model.
 */
package com.solvilix.community.model;

/**
 * 小组信息提示类，用于存储新帖子提示和公告提示实体
 */
public class GroupNotifyInfo {
    // 是否有新的小组帖子
    private boolean hasNewTopic;

    // 是否有小组公告提示
    private boolean hasNotice;

    public boolean hasNewTopic() {
        return hasNewTopic;
    }

    public void setHasNewTopic(boolean hasNewTopic) {
        this.hasNewTopic = hasNewTopic;
    }

    public boolean hasNotice() {
        return hasNotice;
    }

    public void setHasNotice(boolean hasNotice) {
        this.hasNotice = hasNotice;
    }
}
