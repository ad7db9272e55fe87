/*
 * One page of posts, with page number, ipp and total count.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomPostPage {

    public List<StudyRoomPost> objects;
    public int page;
    public int ipp;
    public int total;
}
