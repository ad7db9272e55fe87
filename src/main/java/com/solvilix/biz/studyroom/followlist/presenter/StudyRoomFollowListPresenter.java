/*
 * Contract for the follow lists. The implementation treats any type other than TYPE_FOLLOWERS as
 * followings, and destroy detaches it.
 */
package com.solvilix.biz.studyroom.followlist.presenter;

import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.MvpPresenter;

/**
 * 关注与粉丝列表: 给了模型、视图和页面, init 之后按类型加载某个用户的列表
 */
public interface StudyRoomFollowListPresenter extends MvpPresenter {

    int TYPE_FOLLOWINGS = 1;

    int TYPE_FOLLOWERS = 2;

    void setEventListener(MvpEventListener listener);

    void loadData(String id, int type);

    void destroy();
}
