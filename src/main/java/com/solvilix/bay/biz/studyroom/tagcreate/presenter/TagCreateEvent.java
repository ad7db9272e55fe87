/*
 * Carries a list of tags as a single event object. The field is final, but the list is whatever
 * the poster passed in.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.presenter;

import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.List;

/**
 * 标签页提交的标签 (写帖页收到后换掉自己的标签)
 */
public class TagCreateEvent {

    public final List<StudyRoomTag> tags;

    public TagCreateEvent(List<StudyRoomTag> tags) {
        this.tags = tags;
    }
}
