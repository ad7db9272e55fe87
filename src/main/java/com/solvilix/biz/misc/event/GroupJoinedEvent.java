package com.solvilix.biz.misc.event;

/**
 * A group was joined; the screens showing it as not joined close.
 */
public class GroupJoinedEvent {

    public final long groupId;

    public GroupJoinedEvent(long groupId) {
        this.groupId = groupId;
    }
}
