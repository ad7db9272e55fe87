package com.solvilix.bay.biz.studyroom;

import android.content.Context;
import android.content.Intent;

import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.biz.studyroom.home.activity.StudyRoomHomeActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomSdkService;
import com.solvilix.biz.studyroom.sdk.StudyRoomService;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * 自习室服务: 记住宿主应用的类型与应用上下文, 给其他模块提供进入自习室的入口
 */
class StudyRoomServiceImpl implements StudyRoomService, StudyRoomSdkService {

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

    /**
     * 其他模块发到自习室的帖子 (如升级训练的笔记同步): topicId 为帖子的话题
     */
    @Override
    public Observable<StudyRoomPostContent> createPost(Context context, String title, String content,
                                                       List<String> images, String topicId, String roomId) {
        return StudyRoomApi2.getInstance(context).createPostWithRoom(title, content, images,
                topicId == null ? null : Collections.singletonList(topicId), roomId);
    }
}
