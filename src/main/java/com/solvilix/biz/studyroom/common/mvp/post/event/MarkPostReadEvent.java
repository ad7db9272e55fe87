/*
 * Immutable event that holds just the id of the post to mark as read.
 */
package com.solvilix.biz.studyroom.common.mvp.post.event;

/**
 * 帖子读过了 (从帖子页退出时发出)
 */
public class MarkPostReadEvent {

    private final String postId;

    public MarkPostReadEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
