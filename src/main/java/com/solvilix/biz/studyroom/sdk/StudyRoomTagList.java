/*
 * One page of tags, with page number, ipp and total count.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomTagList {

    public List<StudyRoomTag> objects;
    public int page;
    public int ipp;
    public int total;
}
