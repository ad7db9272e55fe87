/*
 * Thin model that forwards comment queries to the VideoApi singleton. Each call fetches that
 * singleton with the context from AppContextHolder rather than a caller's context. The Observables
 * are returned unsubscribed, so the caller picks the schedulers.
 */
package com.solvilix.biz.video.detail.comment.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.model.User;
import com.solvilix.biz.video.http.VideoApi;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.solvilix.biz.video.sdk.VideoWordCommentPage;

import rx.Observable;

public class CommentModelImpl extends SBMvpModel implements CommentModel {

    /**
     * videoId and isEvening are passed through unchanged.
     */
    @Override public Observable<JsonElement> getCommentsJson(String videoId, boolean isEvening) {
        return VideoApi.getInstance(AppContextHolder.get())
                .getCommentsJson(videoId, isEvening);
    }

    @Override public Observable<VideoWordCommentPage> getCommentPage(int page, String videoId) {
        return VideoApi.getInstance(AppContextHolder.get()).getCommentPage(page, videoId);
    }

    @Override public Observable<VideoWordComment> getComment(String id) {
        return VideoApi.getInstance(AppContextHolder.get()).getComment(id);
    }

    @Override public Observable<JsonElement> getRepliesJson(String id, boolean isPro) {
        return VideoApi.getInstance(AppContextHolder.get())
                .getRepliesJson(id, isPro);
    }

    /**
     * Returns null when getUser yields no user, otherwise that user's username.
     */
    @Override public String getCurrentUsername() {
        User user = getUser();
        return user == null ? null : user.username;
    }
}
