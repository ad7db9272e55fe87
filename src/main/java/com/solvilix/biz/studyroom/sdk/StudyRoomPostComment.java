/*
 * Holds a comment's text and the id of the parent it answers.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomPostComment {

    public String parentId;
    public String content;

}
