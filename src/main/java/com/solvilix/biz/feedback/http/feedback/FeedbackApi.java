/*
 * Builds the feedback service from the shared client and unwraps each response to its data.
 */
package com.solvilix.biz.feedback.http.feedback;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import app.network.ResponseUnwrapper;

import rx.Observable;

/**
 * 意见反馈: 新建一条反馈, 回复一条反馈 (解开 SBResponse, 只留下 data)
 */
public class FeedbackApi extends ResponseUnwrapper {

    private final Context mContext;

    private FeedbackApi(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a fresh wrapper on each call; it keeps only the application context.
     */
    public static FeedbackApi getInstance(Context context) {
        return new FeedbackApi(context);
    }

    private com.solvilix.biz.common.api.FeedbackApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.biz.common.api.FeedbackApi.class);
    }

    /**
     * 给反馈 feedbackId (数字 id) 回复 content; 不是数字的 id 不发请求, 直接出错
     */
    public Observable<JsonElement> replyFeedback(String feedbackId, String content) {
        long id;
        try {
            // A non-numeric id and a null id both throw here: "42" becomes 42, while "abc" ends as
            // an error observable and no request is sent.
            id = Long.parseLong(feedbackId);
        } catch (NumberFormatException e) {
            return Observable.error(e);
        }
        return unwrapResponseObservable(api().replyFeedback(id, content));
    }

    /**
     * 新建一条反馈, 内容 content
     */
    public Observable<JsonElement> createFeedback(String content) {
        return unwrapResponseObservable(api().createFeedback(content));
    }
}
