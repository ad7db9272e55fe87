/*
 * Supplies the guide's data by handing each call to the UserAccountService looked up from
 * ServiceManager, always with the application context, and returning the resulting c_2 as is.
 * Nothing is stored here; every call looks the service up again.
 */
package com.solvilix.bay.biz.studyroom.guide.model.impl;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.bay.biz.studyroom.guide.model.StudyRoomGuideModel;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.people.PeopleProfile;
import com.solvilix.biz.account.user.sdk.people.SchoolPage;
import com.solvilix.biz.account.user.sdk.people.StudyLevel;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import rx.c_2;

public class StudyRoomGuideModelImpl extends SBMvpModel implements StudyRoomGuideModel {

    @Override
    public c_2<StudyLevel> loadStudyLevel() {
        return ServiceManager.getInstance().getService(UserAccountService.class).fetchStudyLevel(AppContextProvider.getContext());
    }

    @Override
    public c_2<SchoolPage> loadSchoolPage(String query) {
        return ServiceManager.getInstance().getService(UserAccountService.class).fetchSchoolPage(AppContextProvider.getContext(), query);
    }

    @Override
    public c_2<PeopleProfile> updatePeopleProfile(Integer stage, Boolean joined, Integer level, Integer age, String nickname, String slogan) {
        // The service takes these fields in another order than this method: nickname, slogan, age,
        // stage, joined, level. The null slots and the trailing true are fixed on every call.
        return ServiceManager.getInstance().getService(UserAccountService.class)
                .updateProfile(AppContextProvider.getContext(), null, null, null, nickname, slogan, age, stage, joined, level, null, null, true);
    }

    @Override
    public c_2<PeopleProfile> loadPeopleProfile() {
        // The profile requested is the one for the user id AccountHelper returns for the
        // application context.
        return ServiceManager.getInstance().getService(UserAccountService.class)
                .fetchProfile(AppContextProvider.getContext(), AccountHelper.getUserId(AppContextProvider.getContext()));
    }
}
