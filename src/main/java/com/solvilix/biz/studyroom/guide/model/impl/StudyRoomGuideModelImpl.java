/*
 * Feeds the guide screen with profile data as RxJava observables, each call delegated to the
 * PeopleApi2 instance for the application context: the study level, a school search page, a
 * profile update and the profile for the user id from AccountHelper.
 */
package com.solvilix.biz.studyroom.guide.model.impl;

import com.solvilix.api.people.PeopleApi2;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.api.people.model.StudyLevel;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.model.SchoolPage;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.studyroom.guide.model.StudyRoomGuideModel;

import rx.Observable;

public class StudyRoomGuideModelImpl extends SBMvpModel implements StudyRoomGuideModel {
    @Override
    public Observable<StudyLevel> getStudyLevel(){
        return PeopleApi2.getInstance(AppContextHolder.getAppContext()).getStudyLevel();
    }

    @Override
    public Observable<SchoolPage> getSchoolPage(String id){
        // The id argument is used as the search input of searchSchools.
        return PeopleApi2.getInstance(AppContextHolder.getAppContext()).searchSchools(id);
    }

    @Override
    public Observable<PeopleProfile> updateProfile(Integer studyLevel, Boolean studyRoomVisible, Integer gender, Integer grade, String schoolName, String schoolId){
        // Only school name and id, grade, study level, visibility and gender are forwarded, each
        // in the position updateProfile expects; the other slots are null and the last argument is
        // true. The order differs from this method's own parameters, so editing either list must
        // keep the mapping aligned.
        return PeopleApi2.getInstance(AppContextHolder.getAppContext()).updateProfile(null, null, null, schoolName, schoolId, grade, studyLevel, studyRoomVisible, gender, null, null, true);
    }

    @Override
    public Observable<PeopleProfile> getProfile(){
        return PeopleApi2.getInstance(AppContextHolder.getAppContext()).getProfile(AccountHelper.getUserId(AppContextHolder.getAppContext()));
    }

}
