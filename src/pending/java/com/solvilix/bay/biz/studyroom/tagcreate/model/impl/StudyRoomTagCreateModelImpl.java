package com.solvilix.bay.biz.studyroom.tagcreate.model.impl;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.bay.biz.studyroom.http.StudyRoomApi;
import com.solvilix.bay.biz.studyroom.tagcreate.model.TagCreateModel;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;

import rx.c_2;

/**
 * Both loaders build the API from the application context rather than an activity, so the returned
 * streams hold no screen reference.
 */
public class StudyRoomTagCreateModelImpl extends SBMvpModel implements TagCreateModel {

    @Override
    public c_2<StudyRoomTag> loadTag(String action) {
        StudyRoomApi studyRoomApi = StudyRoomApi.getInstance(AppContextProvider.getContext());
        return studyRoomApi.fetchTag(action);
    }

    @Override
    public c_2<StudyRoomTagList> loadTagList(String name) {
        StudyRoomApi api = StudyRoomApi.getInstance(AppContextProvider.getContext());
        return api.fetchTagList(name);
    }
}
