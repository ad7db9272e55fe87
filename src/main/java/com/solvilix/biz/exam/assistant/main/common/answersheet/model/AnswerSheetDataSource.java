/*
 * Declares the answer sheet's network calls as RxJava Observables. The presenter fetches a
 * section, then each article's questionnaire by its project id, and uploads one questionnaire's
 * answers at a time. In mock mode it finally fetches the user's part with mock status 0.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.model;

import com.google.gson.JsonElement;
import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.sdk.UserExamPart;

import java.util.List;

import rx.Observable;

/**
 * What the answer sheet reads and sends: the part's sections, their questions (questionnaires),
 * the answers, and the user's part state.
 */
public interface AnswerSheetDataSource {

    Observable<List<SectionBrief>> fetchSectionBriefs(String examId, String examPartId);

    Observable<Section> fetchSection(String sectionId);

    Observable<Questionnaire> fetchQuestionnaire(String projectId);

    /**
     * The user project this returns is what the presenter counts the right answers against.
     */
    Observable<Questionnaire.UserProject> uploadQuestionnaire(String projectId, QuestionnaireUploadData answer);

    Observable<UserExamPart> fetchUserExamPart(String userExamPartId, int mockStatus);

    Observable<UserExamPart> fetchUserExamPartWithTimestamp(String userExamPartId, int mockStatus, long usedTime);

    Observable<JsonElement> fetchSectionJson(String sectionId);
}
