/*
 * A user's answers to a question set: ids plus, for each question, the chosen choice ids and the
 * correct ones. Questionnaire and QuestionnaireData carry it as userProject.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 听力新课回答
 */
public class ListenNewsAnswer extends Model {
    public class  UserQuestion extends Model {
        public List<String> choiceIds;
        public String questionId;
        public List<String> rightChoiceIds;
    }

    public String id;
    public String userId;
    public List<UserQuestion> userQuestions;
}
