package com.solvilix.biz.exam.assistant.main.common.analysis.model;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.exam.assistant.common.api.exam.api.ExamApi;
import com.solvilix.biz.exam.assistant.common.api.exam.model.ExamPart;
import com.solvilix.biz.exam.assistant.common.api.exam.model.Section;
import com.solvilix.biz.exam.assistant.common.api.exam.model.SectionBrief;
import com.solvilix.biz.exam.assistant.common.api.questionnaire.api.QuestionnaireApi;
import com.solvilix.biz.exam.assistant.common.api.questionnaire.model.Questionnaire;

import java.util.List;

import rx.c_2;

/**
 * Every method hands back the API's own observable without subscribing, so no request is made
 * until the caller subscribes.
 */
public class ExamAnalysisModelImpl extends SBMvpModel implements ExamAnalysisModel {

    @Override
    public c_2<List<ExamPart>> getExamParts(String paperId) {
        // The paper id goes to the exam API unchanged; the part list comes from whatever that call
        // emits.
        return ExamApi.getInstance(AppContextHolder.getContext()).fetchExamParts(paperId);
    }

    @Override
    public c_2<List<SectionBrief>> getSectionBriefs(String paperId, String partCode) {
        return ExamApi.getInstance(AppContextHolder.getContext()).fetchSectionBriefs(paperId, partCode);
    }

    @Override
    public c_2<Section> getSection(String sectionId) {
        return ExamApi.getInstance(AppContextHolder.getContext()).fetchSection(sectionId);
    }

    @Override
    public c_2<Questionnaire> getQuestionnaire(String questionnaireId) {
        // Questionnaires come from a separate API singleton, also built from the application
        // context.
        return QuestionnaireApi.getInstance(AppContextHolder.getContext()).fetchQuestionnaire(questionnaireId);
    }
}
