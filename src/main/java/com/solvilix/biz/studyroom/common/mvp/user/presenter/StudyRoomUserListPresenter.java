package com.solvilix.biz.studyroom.common.mvp.user.presenter;

import com.solvilix.biz.studyroom.sdk.StudyRoomUser;
import com.solvilix.tools.mvp.MvpEventListener;

/**
 * What a study room user list reports: a user or an avatar tapped, follow and unfollow.
 */
public interface StudyRoomUserListPresenter extends MvpEventListener {

    void handleUserClick(StudyRoomUser user);

    void handleAvatarClick(StudyRoomUser user);

    void follow(StudyRoomUser user);

    void unfollow(StudyRoomUser user);
}
