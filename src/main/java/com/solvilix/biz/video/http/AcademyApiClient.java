/*
 * Builds typed observables for the academy endpoints: each call creates a service from the shared
 * SBClient and returns only the unwrapped data. The client keeps only the application context, so
 * a short-lived Context can be passed in.
 */
package com.solvilix.biz.video.http;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.video.sdk.Academy;
import com.solvilix.biz.video.sdk.Lecture;
import com.solvilix.biz.video.sdk.LiveToken;

import java.util.Collections;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 学院视频接口: 解开 SBResponse, 只留下 data
 */
public class AcademyApiClient extends ResponseUnwrapper {

    private final Context mContext;

    private AcademyApiClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a new instance on each call; it holds only the application context.
     */
    public static AcademyApiClient getInstance(Context context) {
        return new AcademyApiClient(context);
    }

    /**
     * Creates the service on every request instead of caching it.
     */
    private AcademyApi api() {
        return SBClient.getInstance(mContext).getClient().create(AcademyApi.class);
    }

    public Observable<Academy> fetchAcademyLearning(String sectionId) {
        return unwrapResponseObservable(api().fetchAcademyLearning(sectionId));
    }

    /**
     * 上传学习进度 (秒)
     */
    public Observable<JsonElement> updateAcademyLearning(String sectionId, long positionSeconds) {
        // Sends a body with one key, position, set to the progress in seconds.
        return unwrapResponseObservable(api().updateAcademyLearning(sectionId, Collections.singletonMap("position", positionSeconds)));
    }

    public Observable<Lecture> fetchLecture(String lectureId) {
        return unwrapResponseObservable(api().fetchLecture(lectureId));
    }

    public Observable<LiveToken> fetchLiveToken(String lectureId) {
        return unwrapResponseObservable(api().fetchLiveToken(lectureId));
    }
}
