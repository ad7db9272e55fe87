/*
 * One page of comments, with page number, ipp and total count.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomCommentList {

    public List<StudyRoomComment> objects;
    public int page;
    public int ipp;
    public int total;
}
