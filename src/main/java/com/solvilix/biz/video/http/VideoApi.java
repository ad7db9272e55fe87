/*
 * Wraps the video-word endpoints for programs, program lists and comments; each method builds the
 * service from the shared SBClient and unwraps the response down to its data. The presenters call
 * these methods, subscribe on the io scheduler and observe on the main thread.
 */
package com.solvilix.biz.video.http;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.video.sdk.Program;
import com.solvilix.biz.video.sdk.ProgramPage;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.solvilix.biz.video.sdk.VideoWordCommentPage;

import java.util.Collections;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 视频背词接口: 解开 SBResponse, 只留下 data
 */
public class VideoApi extends ResponseUnwrapper {

    private final Context mContext;

    private VideoApi(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a new instance on each call; only the application context is kept, so an Activity
     * may be passed in.
     */
    public static VideoApi getInstance(Context context) {
        return new VideoApi(context);
    }

    /**
     * Creates the service on every request instead of caching it.
     */
    private VideoWordApi api() {
        return SBClient.getInstance(mContext).getClient().create(VideoWordApi.class);
    }

    /** 给一期节目写评论 */
    public Observable<VideoWordComment> createComment(String programId, String content) {
        // The body carries the text under the content key; updateComment sends the same shape.
        return unwrapResponseObservable(api().createComment(programId, Collections.singletonMap("content", content)));
    }

    /** 改自己的评论 */
    public Observable<VideoWordComment> updateComment(String commentId, String content) {
        return unwrapResponseObservable(api().updateComment(commentId, Collections.singletonMap("content", content)));
    }

    /** 一期节目 (视频详情) */
    public Observable<Program> fetchProgram(String programId) {
        return unwrapResponseObservable(api().fetchProgram(programId));
    }

    /** 节目列表的一页 (服务器的顺序) */
    public Observable<ProgramPage> fetchProgramList(int page, int itemsPerPage) {
        return unwrapResponseObservable(api().fetchProgramList(page, itemsPerPage, null));
    }

    /** 一期节目的评论, 每页 20 条 */
    public Observable<VideoWordCommentPage> getCommentPage(int page, String programId) {
        // The page size is fixed at 20, and the program id comes first in the underlying call.
        return unwrapResponseObservable(api().fetchCommentList(programId, 20, page));
    }

    /** 自己在这期节目下的评论 */
    public Observable<VideoWordComment> getComment(String programId) {
        return unwrapResponseObservable(api().fetchMyComment(programId));
    }

    /** 评论的原始 JSON */
    public Observable<JsonElement> getCommentsJson(String programId, boolean isEvening) {
        return unwrapResponseObservable(api().fetchCommentsJson(programId, isEvening));
    }

    /** 一条评论的回复的原始 JSON */
    public Observable<JsonElement> getRepliesJson(String commentId, boolean isPro) {
        return unwrapResponseObservable(api().fetchRepliesJson(commentId, isPro));
    }

    /** 踩一条评论 (down 为 false 时取消) */
    public Observable<JsonElement> voteDown(String commentId, boolean down) {
        // Example: down true sends vote down; false sends vote none, which takes the vote back.
        return unwrapResponseObservable(api().voteComment(commentId,
                Collections.singletonMap("vote", down ? "down" : "none")));
    }
}
