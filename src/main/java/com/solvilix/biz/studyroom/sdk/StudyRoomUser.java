/*
 * A user paired with a follow status and their last post.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomUser {

    public StudyRoomUserData user;
    public int followStatus;
    public StudyRoomPost lastPost;
}
