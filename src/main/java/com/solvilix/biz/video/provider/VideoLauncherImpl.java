/*
 * Opens the video module's screens for other modules, which find it through ARouter under the
 * VideoLauncher path. Each start method builds its intent with the target activity's own factory
 * and starts it from the caller's activity. The horizon entry throws instead of opening anything,
 * and init keeps no state.
 */
package com.solvilix.biz.video.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.video.detail.thiz.activity.VideoDetailActivity;
import com.solvilix.biz.video.misc.activity.AcademyVideoActivity;
import com.solvilix.biz.video.misc.activity.LectureVideoActivity;
import com.solvilix.biz.video.misc.activity.VideoActivity;
import com.solvilix.biz.video.misc.activity.VideoWordsEntranceActivity;
import com.solvilix.router.video.VideoLauncher;

import java.util.List;

/**
 * 视频模块的入口: 按路径 /video/launcher 找到, 打开视频模块的页面
 */
@Route(path = VideoLauncher.VIDEO_LAUNCHER)
public class VideoLauncherImpl implements VideoLauncher {

    /**
     * ARouter calls this when it first creates the provider, and nothing here needs setting up.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * HorizonVideoActivity takes the video's URL and subtitle, and nothing in the build turns a
     * uuid and bundle id into them.
     */
    @Override
    public void startHorizonVideoActivity(Activity activity, String uuid, String bundleId) {
        // The exception is unchecked, so callers compile and fail only when this runs, and nothing
        // is started.
        throw new UnsupportedOperationException("no request turns a video uuid into its URL");
    }

    @Override
    public void startVideo(Activity activity, List<String> classIds) {
        // The class ids pass unchanged into the screen's intent.
        activity.startActivity(VideoActivity.newIntent(activity, classIds));
    }

    @Override
    public void startLectureVideo(Activity activity, String classId, List<String> categories) {
        activity.startActivity(LectureVideoActivity.createIntent(activity, classId, categories));
    }

    @Override
    public void startAcademyVideo(Activity activity, String classId, List<String> categories) {
        // This follows the lecture entry above, with the same arguments, using the academy
        // screen's factory.
        activity.startActivity(AcademyVideoActivity.createIntent(activity, classId, categories));
    }

    @Override
    public void startVideoWordsEntranceActivity(Activity activity, String sentenceId) {
        activity.startActivity(VideoWordsEntranceActivity.newIntent(activity, sentenceId));
    }

    /**
     * haveViewed: the id of the video (program) whose detail opens.
     */
    @Override
    public void startVideoDetail(Activity activity, String haveViewed) {
        // The id goes through as given, as the only argument of the detail screen's intent.
        activity.startActivity(VideoDetailActivity.createIntent(activity, haveViewed));
    }
}
