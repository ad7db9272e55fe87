/*
 * One message about a user's action, holding an int action value and the post and comment it
 * refers to.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomMessage {

    public String id;
    public String content;
    public StudyRoomUserData user;
    public int action;
    public String createdAt;

    public StudyRoomPost post;
    public StudyRoomParentComment comment;

}
