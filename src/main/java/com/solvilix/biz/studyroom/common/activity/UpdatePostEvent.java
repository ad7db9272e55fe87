/*
 * Immutable event that carries only the edited post's id.
 */
package com.solvilix.biz.studyroom.common.activity;

/**
 * 帖子改过了: 打开着它的页面刷新这篇
 */
public class UpdatePostEvent {

    private final String postId;

    public UpdatePostEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
