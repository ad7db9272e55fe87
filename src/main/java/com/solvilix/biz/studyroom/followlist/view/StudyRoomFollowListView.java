package com.solvilix.biz.studyroom.followlist.view;

import android.view.View;

/**
 * What the follow-list presenter needs from its page: a place to put the user list view.
 */
public interface StudyRoomFollowListView {

    void addContentView(View view);
}
