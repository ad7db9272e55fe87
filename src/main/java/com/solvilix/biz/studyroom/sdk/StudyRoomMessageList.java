/*
 * One page of messages, with page number, ipp and total count.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomMessageList {

    public List<StudyRoomMessage> objects;
    public int page;
    public int ipp;
    public int total;
}
