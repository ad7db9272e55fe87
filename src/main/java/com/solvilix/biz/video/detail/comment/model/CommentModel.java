/*
 * Model contract for the video comment screen: raw JSON comment lists and replies, a typed comment
 * page by page number, a single comment by id, and the current username.
 */
package com.solvilix.biz.video.detail.comment.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.solvilix.biz.video.sdk.VideoWordCommentPage;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * 视频详情的评论: 一页评论、自己的评论、当前用户名
 */
public interface CommentModel extends IMvpModel {

    Observable<JsonElement> getCommentsJson(String videoId, boolean isEvening);

    Observable<VideoWordCommentPage> getCommentPage(int page, String videoId);

    Observable<VideoWordComment> getComment(String id);

    Observable<JsonElement> getRepliesJson(String id, boolean isPro);

    String getCurrentUsername();
}
