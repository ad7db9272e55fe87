/*
 * View side of a study room user list: it takes an event listener, redraws one changed user, and
 * opens a user's profile.
 */
package com.solvilix.biz.studyroom.common.mvp.user.view;

import com.solvilix.biz.studyroom.sdk.StudyRoomUser;
import com.solvilix.tools.mvp.MvpEventListener;

public interface StudyRoomUserListView {

    void setEventListener(MvpEventListener listener);

    void updateUser(StudyRoomUser user);

    void openUserProfile(StudyRoomUser user);
}
