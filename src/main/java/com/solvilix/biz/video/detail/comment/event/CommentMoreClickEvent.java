/*
 * Immutable event posted when a comment's more button is tapped. It carries the page context, the
 * tapped view, the comment and its adapter position for the handler.
 */
package com.solvilix.biz.video.detail.comment.event;

import android.content.Context;
import android.view.View;

import com.solvilix.biz.video.sdk.VideoWordComment;

/**
 * 评论列表里点了一条评论的 "更多": 由列表所在页面 (context) 的评论页处理
 */
public class CommentMoreClickEvent {

    public final Context context;
    public final View view;
    public final VideoWordComment comment;
    /**
     * The adapter position at the moment of the click.
     */
    public final int position;

    public CommentMoreClickEvent(Context context, View view, VideoWordComment comment, int position) {
        this.context = context;
        this.view = view;
        this.comment = comment;
        this.position = position;
    }
}
