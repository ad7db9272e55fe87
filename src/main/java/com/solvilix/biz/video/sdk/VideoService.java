package com.solvilix.biz.video.sdk;

import android.content.Context;
import android.content.Intent;

import rx.Observable;

/**
 * 视频模块给其他模块的服务 (经 ServiceManager 取得)
 */
public interface VideoService {

    /**
     * 一节学院课程 (视频、简介、进度)
     */
    Observable<Academy> fetchAcademyLearning(Context context, String sectionId);

    /**
     * 地平线课程的视频页: 视频地址和字幕
     */
    Intent createVideoIntent(Context context, String videoUrl, String videoSubtitle);
}
