/*
 * Follower, following and post counts plus follow status for one user.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomUserStat {

    public int numFollower;
    public int numFollowing;
    public int numPost;
    public int followStatus;
}
