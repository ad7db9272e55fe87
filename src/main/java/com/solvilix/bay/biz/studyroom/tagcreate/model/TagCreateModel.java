/*
 * Loads tags as observables for the tag screen. One call resolves a name to a tag, and the other
 * lists tags whose names are close to the given text.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.model;

import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

public interface TagCreateModel extends IMvpModel {

    /** 按名字取标签, 没有则新建 */
    Observable<StudyRoomTag> loadTag(String name);

    /** 名字相近的标签 */
    Observable<StudyRoomTagList> loadTagList(String name);
}
