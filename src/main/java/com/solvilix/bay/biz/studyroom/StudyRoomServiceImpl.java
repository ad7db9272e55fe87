package com.solvilix.bay.biz.studyroom;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.studyroom.home.activity.StudyRoomHomeActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomService;

/**
 * 自习室服务: 记住宿主应用的类型与应用上下文, 给其他模块提供进入自习室的入口
 */
class StudyRoomServiceImpl implements StudyRoomService {

    private Context mContext;

    private String mAppType;

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void setAppType(@AppTypeDef String appType) {
        mAppType = appType;
    }

    @Override
    public String getAppType() {
        return mAppType;
    }

    @Override
    public Intent getLaunchIntent(Context context, String appType) {
        return new Intent(context, StudyRoomHomeActivity.class);
    }

    /**
     * The study room's web page (the web page screen with StudyRoomWebViewListener) is still
     * parked: its URL handlers open StudyRoomPostWriteActivity, whose closure is not in the build.
     */
    @Override
    public Intent getShareIntent(Context context, String url) {
        throw new UnsupportedOperationException("the study room web page is not in the build");
    }
}
