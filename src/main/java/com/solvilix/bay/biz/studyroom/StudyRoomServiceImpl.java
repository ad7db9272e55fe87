/*
 * Keeps the host app type and application context, builds intents for the study room home screen
 * and its web pages, and forwards post creation to StudyRoomApi2.
 */
package com.solvilix.bay.biz.studyroom;

import android.content.Context;
import android.content.Intent;

import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.biz.studyroom.common.activity.StudyRoomWebPageActivity;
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
        // Only the application context is kept, so this registered, long-lived service holds no
        // activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void setAppType(@AppTypeDef String appType) {
        mAppType = appType;
    }

    @Override
    public String getAppType() {
        // null until setAppType has been called.
        return mAppType;
    }

    @Override
    public Intent getLaunchIntent(Context context, String appType) {
        // Opens the home screen with no extras, using the caller's context.
        return new Intent(context, StudyRoomHomeActivity.class);
    }

    /**
     * 自习室的网页 (帖子): 页面里写帖、转发、编辑的链接打开写帖页
     */
    @Override
    public Intent getShareIntent(Context context, String url) {
        // The intent comes from the web page activity's own factory with the given URL.
        return StudyRoomWebPageActivity.createIntent(context, url);
    }

    /**
     * 其他模块发到自习室的帖子 (如升级训练的笔记同步): topicId 为帖子的话题
     */
    @Override
    public Observable<StudyRoomPostContent> createPost(Context context, String title, String content,
                                                       List<String> images, String topicId, String roomId) {
        // A null topicId sends a null topic list; any other id becomes a one-element list, e.g.
        // "12" gives ["12"].
        return StudyRoomApi2.getInstance(context).createPostWithRoom(title, content, images,
                topicId == null ? null : Collections.singletonList(topicId), roomId);
    }
}
