/*
 * Holds the server's description of a questionnaire: sections of questions, each question with its
 * choices, plus the user's own project. In that project each user question records its choice ids,
 * right choice ids and notes by question id. All members are public fields on Model subclasses and
 * hold no logic.
 */
package com.solvilix.biz.exam.assistant.common.api.questionnaire.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Questionnaire extends Model {

  public List<Section> sections;
  public UserProject userProject;

  public static class Section extends Model {
    public List<Question> questions;
  }

  public static class Question extends Model {
    public String id;
    public String content;
    public List<Choice> choices;
  }

  public static class Choice extends Model {
    public String content;
    public String id;
  }

  public static class UserProject extends Model {
    public List<UserQuestion> userQuestions;
    public String id;
  }

  public static class UserQuestion extends Model {

    public String id;
    public String questionId;
    public List<String> notes;
    public List<String> rightChoiceIds;
    public List<String> choiceIds;

  }

}
