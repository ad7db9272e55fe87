/*
 * Supplies the tag-creation presenter with data by delegating to the StudyRoomApi2 instance
 * obtained from the application context. loadTag passes an action string to fetchTag, and
 * loadTagList passes a name to fetchTagList. Each Observable is returned unchanged, so
 * subscribing, threading and error handling are left to the caller.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.model.impl;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.bay.biz.studyroom.tagcreate.model.TagCreateModel;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;

import rx.Observable;

public class StudyRoomTagCreateModelImpl extends SBMvpModel implements TagCreateModel {

    @Override
    public Observable<StudyRoomTag> loadTag(String action) {
        StudyRoomApi2 studyRoomApi = StudyRoomApi2.getInstance(AppContextProvider.getContext());
        return studyRoomApi.fetchTag(action);
    }

    @Override
    public Observable<StudyRoomTagList> loadTagList(String name) {
        StudyRoomApi2 api = StudyRoomApi2.getInstance(AppContextProvider.getContext());
        return api.fetchTagList(name);
    }
}
