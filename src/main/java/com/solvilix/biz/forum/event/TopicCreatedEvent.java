/*
 * Immutable event carrying the id of the forum a topic was posted in and the thread returned for
 * it.
 */
package com.solvilix.biz.forum.event;

import com.solvilix.biz.common.model.TopicThread;

/**
 * 发表了一个话题: 在哪个论坛, 服务器回的话题
 */
public class TopicCreatedEvent {

    private final long forumId;
    private final TopicThread thread;

    public TopicCreatedEvent(long forumId, TopicThread thread) {
        this.forumId = forumId;
        this.thread = thread;
    }

    public long getForumId() {
        return forumId;
    }

    public TopicThread getThread() {
        return thread;
    }
}
