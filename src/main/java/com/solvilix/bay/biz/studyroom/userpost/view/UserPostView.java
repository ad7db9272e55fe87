/*
 * Screen for a user's posts: it takes the post list view to host and supplies the empty state
 * shown over it. It sends only generic MVP events.
 */
package com.solvilix.bay.biz.studyroom.userpost.view;

import android.view.View;

import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 用户文章页: 放下文章列表; 没有文章时列表上显示的空页
 */
public interface UserPostView extends IMvpView<MvpEventListener> {

    void addView(View view);

    StudyRoomEmptyState getEmptyView();
}
