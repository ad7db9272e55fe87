/*
 * One page of users, with page number, ipp and total count.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomUserList {

    public List<StudyRoomUser> objects;
    public int page;
    public int ipp;
    public int total;
}
