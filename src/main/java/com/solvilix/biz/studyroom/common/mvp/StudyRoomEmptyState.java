package com.solvilix.biz.studyroom.common.mvp;

/**
 * What an empty study room list shows over itself: an image, a title and a line of text.
 */
public class StudyRoomEmptyState {

    public final int imageRes;
    public final String title;
    public final String content;

    public StudyRoomEmptyState(int imageRes, String title, String content) {
        this.imageRes = imageRes;
        this.title = title;
        this.content = content;
    }
}
