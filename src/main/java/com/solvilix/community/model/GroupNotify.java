/*
 * Holds two notification flags, both false until set; the setters are named setHasNewTopic and
 * setHasBroadcast, not after the fields they write.
 */
package com.solvilix.community.model;

public class GroupNotify {
    private boolean isNewTopicNotify;
    private boolean isBroadcastNotify;

    public boolean isNewTopicNotify() {
        return isNewTopicNotify;
    }

    public void setHasNewTopic(boolean hasTopic) {
        isNewTopicNotify = hasTopic;
    }

    public boolean isBroadcastNotify() {
        return isBroadcastNotify;
    }

    public void setHasBroadcast(boolean hasBroadcast) {
        isBroadcastNotify = hasBroadcast;
    }
}
