/*
 * Forwards each analysis request to the section or questionnaire API singleton, obtained with the
 * application-wide context, and returns that API's Observable as is. Nothing is cached or combined
 * here, so subscribing, threading and error handling are left to the caller.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.model;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.api.questionnaire.model.Questionnaire;

import java.util.List;

import api.QuestionnaireApi;
import api.SectionApi;
import rx.Observable;

public class ExamAnalysisModelImpl extends SBMvpModel implements ExamAnalysisModel {

    @Override
    public Observable<List<ExamPart>> getExamParts(String paperId) {
        return SectionApi.getInstance(AppContextHolder.getContext()).fetchExamParts(paperId);
    }

    @Override
    public Observable<List<SectionBrief>> getSectionBriefs(String paperId, String partCode) {
        return SectionApi.getInstance(AppContextHolder.getContext()).fetchSectionBriefs(paperId, partCode);
    }

    @Override
    public Observable<Section> getSection(String sectionId) {
        return SectionApi.getInstance(AppContextHolder.getContext()).fetchSection(sectionId);
    }

    @Override
    public Observable<Questionnaire> getQuestionnaire(String questionnaireId) {
        // Questionnaires come from a separate API from the three section calls above, and are
        // looked up by questionnaire id alone.
        return QuestionnaireApi.getInstance(AppContextHolder.getContext()).fetchQuestionnaire(questionnaireId);
    }
}
