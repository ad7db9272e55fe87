package com.solvilix.biz.studyroom.discovery.view;

import android.view.View;

import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;

/**
 * What the search presenter needs from its page: slots for the post and user result views,
 * switching which one is shown, and an empty state for each list.
 */
public interface StudyRoomSearchView {

    void showPostView(View postView);

    void showUserView(View userView);

    void showPostContent();

    void showUserContent();

    StudyRoomEmptyState getPostEmptyState();

    StudyRoomEmptyState getUserEmptyState();
}
