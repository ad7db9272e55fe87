package com.solvilix.biz.exam.training.training.thiz.answersheet.model;

import com.google.renamedgson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;

import app.exam2.QuestionnaireModel;
import app.ui2.AppContextHolder;
import api.QuestionnaireApi;
import api.SectionApi;
import rx.c_2;

import java.util.HashMap;

/**
 * Model that sends each call to the questionnaire or section API using the application context.
 */
public class AnswerSheetModelImpl extends SBMvpModel implements QuestionnaireModel {

    @Override
    public c_2<Questionnaire> fetchQuestionnaire(String id) {
        return QuestionnaireApi.create(AppContextHolder.get()).getQuestionnaire(id);
    }

    @Override
    public c_2<Section> fetchSection(String id) {
        return SectionApi.create(AppContextHolder.get()).getSection(id);
    }

    @Override
    public c_2<JsonElement> fetchProgress(String questionnaireId) {
        // The progress request is sent with an empty parameter map.
        return SectionApi.create(AppContextHolder.get()).getProgress(questionnaireId , new HashMap<>());
    }

    @Override
    public c_2<Questionnaire.UserProject> submitQuestionnaire(String id, QuestionnaireUploadData data) {
        return QuestionnaireApi.create(AppContextHolder.get()).submit(id, data);
    }
}
