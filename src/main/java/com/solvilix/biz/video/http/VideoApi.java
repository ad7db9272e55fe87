package com.solvilix.biz.video.http;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.video.sdk.VideoWordComment;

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

    public static VideoApi getInstance(Context context) {
        return new VideoApi(context);
    }

    private VideoWordApi api() {
        return SBClient.getInstance(mContext).getClient().create(VideoWordApi.class);
    }

    /** 给一期节目写评论 */
    public Observable<VideoWordComment> createComment(String programId, String content) {
        return unwrapResponseObservable(api().createComment(programId, Collections.singletonMap("content", content)));
    }

    /** 改自己的评论 */
    public Observable<VideoWordComment> updateComment(String commentId, String content) {
        return unwrapResponseObservable(api().updateComment(commentId, Collections.singletonMap("content", content)));
    }
}
