/*
 * Video service: academy learning fetches are delegated to AcademyApiClient, and the video intent
 * targets HorizonVideoActivity, carrying the URL and subtitle as string extras.
 */
package com.solvilix.biz.video;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.video.horizon.activity.HorizonVideoActivity;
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

    @Override
    public Intent createVideoIntent(Context context, String videoUrl, String videoSubtitle) {
        Intent intent = new Intent(context, HorizonVideoActivity.class);
        // Whoever reads this intent must use the same keys, video_url and video_subtitle.
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_subtitle", videoSubtitle);
        return intent;
    }
}
