/*
 * Data source for the answer sheet that forwards each request to a singleton API object obtained
 * with the application context: SectionApi for sections and exam parts, QuestionnaireApi for
 * questionnaires. Each method returns the API's rx Observable as is; the model adds no operators
 * and keeps no state.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import api.SectionApi;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.sdk.UserExamPart;
import api.QuestionnaireApi;
import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;

import java.util.List;

import rx.Observable;

public class AnswerSheetModelImpl extends SBMvpModel implements AnswerSheetDataSource {

  @Override public Observable<List<SectionBrief>> fetchSectionBriefs(String userSource, String userSourceNo) {
    return SectionApi.getInstance(AppContextHolder.getContext()).fetchSectionBriefs(userSource, userSourceNo);
  }

  @Override public Observable<Section> fetchSection(String sectionCode) {
    return SectionApi.getInstance(AppContextHolder.getContext()).fetchSection(sectionCode);
  }

  @Override public Observable<Questionnaire> fetchQuestionnaire(String questionnaireCode) {
    return QuestionnaireApi.getInstance(AppContextHolder.getContext()).fetchQuestionnaire(questionnaireCode);
  }

  @Override
  public Observable<Questionnaire.UserProject> uploadQuestionnaire(String questionnaireCode, QuestionnaireUploadData answer) {
    // Uploading a questionnaire answer maps to createUserProject, and the Observable emits the
    // resulting UserProject.
    return QuestionnaireApi.getInstance(AppContextHolder.getContext()).createUserProject(questionnaireCode, answer);
  }

  /**
   * Delegates to updateUserExamPart, the same API method the timestamp variant below uses, but
   * without a timestamp argument.
   */
  @Override public Observable<UserExamPart> fetchUserExamPart(String userSource, int userId) {
    return SectionApi.getInstance(AppContextHolder.getContext()).updateUserExamPart(userSource, userId);
  }

  @Override public Observable<UserExamPart> fetchUserExamPartWithTimestamp(String userSource, int userId, long timestamp) {
    return SectionApi.getInstance(AppContextHolder.getContext())
        .updateUserExamPart(userSource, userId, timestamp);
  }

  /**
   * Takes the same section code as fetchSection, but the Observable emits the raw Gson JsonElement
   * instead of a parsed Section.
   */
  @Override public Observable<JsonElement> fetchSectionJson(String sectionCode) {
    return SectionApi.getInstance(AppContextHolder.getContext()).fetchSectionJson(sectionCode);
  }
}
