/*
 * A comment linking to its own parent, forming a chain that ends where parent is null.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomParentComment {

    public String id;
    public String content;
    public StudyRoomParentComment parent;
    public StudyRoomUserData user;
}
