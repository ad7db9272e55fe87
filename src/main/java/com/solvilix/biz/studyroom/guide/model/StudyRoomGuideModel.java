/*
 * Observables for the guide presenter. It reads the profile and the stage options at start,
 * searches schools while the user types, and writes the answers at the end.
 */
package com.solvilix.biz.studyroom.guide.model;

import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.api.people.model.StudyLevel;
import com.solvilix.biz.common.model.SchoolPage;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * 自习室引导的数据: 学段与年级的选项, 学校搜索, 读写个人资料
 */
public interface StudyRoomGuideModel extends IMvpModel {

    Observable<StudyLevel> getStudyLevel();

    Observable<SchoolPage> getSchoolPage(String id);

    /**
     * The presenter passes null for any answer that was skipped or not given.
     */
    Observable<PeopleProfile> updateProfile(Integer studyLevel, Boolean studyRoomVisible, Integer gender, Integer grade, String schoolName, String schoolId);

    Observable<PeopleProfile> getProfile();
}
