/*
 * Request body for submitting answers, pairing each question id with its chosen choice ids; that
 * list starts empty so callers can append to it at once.
 */
package com.solvilix.biz.exam.assistant.common.api.questionnaire.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireUploadData extends Model {
  public List<UserQuestion> userQuestions;

  public static class UserQuestion extends Model {
    public String questionId;
    public List<String> choiceIds = new ArrayList<>();
  }
}
