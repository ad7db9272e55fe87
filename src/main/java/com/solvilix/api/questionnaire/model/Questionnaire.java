/*
 * Mirrors the questionnaire payload as a tree: sections hold questions, questions hold choices,
 * each with a string id. userProject holds the user's answers per question.
 */
package com.solvilix.api.questionnaire.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 问卷调查
 */

public class Questionnaire extends Model {

    public String description;
    /**
     * Same type that createUserProjectData returns after answers are submitted.
     */
    public UserProject userProject;
    public List<Section> sections;

    public static class Section extends Model {
        public String id;
        public String content;
        public List<Question> questions;
    }

    public static class Question extends Model {
        public String id;
        public String content;
        public List<Choice> choices;
    }

    public static class Choice extends Model {
        public String id;
        public String content;
    }


    public static class UserProject extends Model {
        public String id;
        public List<UserQuestion> userQuestions;
    }

    public static class UserQuestion extends Model {
        public String id;
        public List<String> rightChoiceIds;
        public List<String> notes;
        public String questionId;
        public List<String> choiceIds;
    }
}
