/*
 * Supplies the answer sheet's data calls as Rx observables. Each call delegates to the
 * questionnaire or section API singleton, obtained with the application context, to load a
 * questionnaire or section by id, read progress, or submit answers as a user project.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;

import app.exam2.QuestionnaireModel;
import com.solvilix.base.android.AppContextHolder;
import api.QuestionnaireApi;
import api.SectionApi;
import rx.Observable;

import java.util.HashMap;

public class AnswerSheetModelImpl extends SBMvpModel implements QuestionnaireModel {

    @Override
    public Observable<Questionnaire> fetchQuestionnaire(String id) {
        return QuestionnaireApi.getInstance(AppContextHolder.get()).fetchQuestionnaire(id);
    }

    @Override
    public Observable<Section> fetchSection(String id) {
        return SectionApi.getInstance(AppContextHolder.get()).fetchSection(id);
    }

    @Override
    public Observable<JsonElement> fetchProgress(String questionnaireId) {
        // Progress is read through the section grade sync call, keyed by the questionnaire id and
        // sent with an empty parameter map.
        return SectionApi.getInstance(AppContextHolder.get()).syncSectionGrade(questionnaireId , new HashMap<>());
    }

    @Override
    public Observable<Questionnaire.UserProject> submitQuestionnaire(String id, QuestionnaireUploadData data) {
        return QuestionnaireApi.getInstance(AppContextHolder.get()).createUserProject(id, data);
    }
}
