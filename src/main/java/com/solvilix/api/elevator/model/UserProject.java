/*
 * Response to uploading a section's answers, holding the user's scored section with per-question
 * picks, the correct answers, notes and analyses.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class UserProject extends Model {
    public UserSection userSection;
    public String id;

    public static class UserSection extends Model {
        public String score;
        public String sectionId;
        public String userId;
        public List<UserQuestion> userQuestions;
    }

    /**
     * Pairs what the user picked (choiceIds, answers) with the correct ones (rightChoiceIds,
     * rightAnswers) for one question.
     */
    public static class UserQuestion extends Model {
        public String questionId;
        public List<String> choiceIds;
        public List<String> rightChoiceIds;
        public List<String> rightAnswers;
        public List<String> answers;
        public String id;
        public List<QuestionNotes> notes;
        public List<Analysis> analysiss;
    }

    /**
     * Explanation text attached to one question.
     */
    public static class Analysis extends Model {
        public String questionId;
        public String id;
        public String content;
    }
}
