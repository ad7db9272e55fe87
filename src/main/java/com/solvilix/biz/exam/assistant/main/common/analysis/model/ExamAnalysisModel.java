package com.solvilix.biz.exam.assistant.main.common.analysis.model;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;

import java.util.List;

import rx.Observable;

/**
 * What the analysis screen loads: a paper's parts, a part's sections, a section and its
 * questionnaire (the questions with the user's and the right choices).
 */
public interface ExamAnalysisModel {

    Observable<List<ExamPart>> getExamParts(String paperId);

    Observable<List<SectionBrief>> getSectionBriefs(String paperId, String partCode);

    Observable<Section> getSection(String sectionId);

    Observable<Questionnaire> getQuestionnaire(String questionnaireId);
}
