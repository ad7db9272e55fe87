/*
 * Immutable bus event carrying a saved comment; isCreated separates a new comment from an edited
 * one.
 */
package com.solvilix.biz.video.detail.comment.event;

import com.solvilix.biz.video.sdk.VideoWordComment;

/**
 * 评论写好了 (新建或修改), 评论列表据此更新
 */
public class CommentUpdatedEvent {

    public final VideoWordComment comment;
    public final boolean isCreated;

    public CommentUpdatedEvent(VideoWordComment comment, boolean isCreated) {
        this.comment = comment;
        this.isCreated = isCreated;
    }
}
