package com.solvilix.biz.exam.assistant.main.common.answersheet.model;

import com.google.renamedgson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.exam.assistant.common.api.exam.service.ExamApi;
import com.solvilix.biz.exam.assistant.common.api.exam.model.Section;
import com.solvilix.biz.exam.assistant.common.api.exam.model.SectionBrief;
import com.solvilix.biz.exam.assistant.common.api.exam.model.UserExamPart;
import com.solvilix.biz.exam.assistant.common.api.questionnaire.service.QuestionnaireApi;
import com.solvilix.biz.exam.assistant.common.api.questionnaire.model.Questionnaire;
import com.solvilix.biz.exam.assistant.common.api.questionnaire.model.QuestionnaireUploadData;

import java.util.List;

import rx.c_2;

/**
 * Model for the answer sheet; each call passes straight to the exam or questionnaire API singleton
 * obtained with the application context.
 */
public class AnswerSheetModelImpl extends SBMvpModel implements AnswerSheetDataSource {

  /**
   * Returns the API's observable unchanged, so subscription, threading and errors are left to the
   * caller.
   */
  @Override public c_2<List<SectionBrief>> fetchSectionBriefs(String userSource, String userSourceNo) {
    return ExamApi.getInstance(AppContextHolder.getContext()).fetchSectionBriefs(userSource, userSourceNo);
  }

  @Override public c_2<Section> fetchSection(String sectionCode) {
    return ExamApi.getInstance(AppContextHolder.getContext()).fetchSection(sectionCode);
  }

  @Override public c_2<Questionnaire> fetchQuestionnaire(String questionnaireCode) {
    return QuestionnaireApi.getInstance(AppContextHolder.getContext()).fetchQuestionnaire(questionnaireCode);
  }

  @Override
  public c_2<Questionnaire.UserProject> uploadQuestionnaire(String questionnaireCode, QuestionnaireUploadData answer) {
    return QuestionnaireApi.getInstance(AppContextHolder.getContext()).uploadQuestionnaire(questionnaireCode, answer);
  }

  @Override public c_2<UserExamPart> fetchUserExamPart(String userSource, int userId) {
    return ExamApi.getInstance(AppContextHolder.getContext()).fetchUserExamPart(userSource, userId);
  }

  /**
   * Same lookup as fetchUserExamPart with an added timestamp passed through untouched to the API.
   */
  @Override public c_2<UserExamPart> fetchUserExamPartWithTimestamp(String userSource, int userId, long timestamp) {
    return ExamApi.getInstance(AppContextHolder.getContext())
        .fetchUserExamPartWithTimestamp(userSource, userId, timestamp);
  }

  /**
   * Raw JSON form of the section, for callers that parse it themselves rather than use the Section
   * model.
   */
  @Override public c_2<JsonElement> fetchSectionJson(String sectionCode) {
    return ExamApi.getInstance(AppContextHolder.getContext()).fetchSectionJson(sectionCode);
  }
}
