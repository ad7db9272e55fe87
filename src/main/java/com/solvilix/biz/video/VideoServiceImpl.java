package com.solvilix.biz.video;

import android.content.Context;

import com.solvilix.biz.video.http.AcademyApiClient;
import com.solvilix.biz.video.sdk.Academy;
import com.solvilix.biz.video.sdk.VideoService;

import rx.Observable;

/**
 * 视频服务: 由 BizModule 登记
 */
public class VideoServiceImpl implements VideoService {

    @Override
    public Observable<Academy> fetchAcademyLearning(Context context, String sectionId) {
        return AcademyApiClient.getInstance(context).fetchAcademyLearning(sectionId);
    }
}
