/*
 * Result data for one answered paper. A UserSection holds the user's answers as UserQuestion
 * entries. Each entry pairs the chosen choice ids and answers with the right ones and attaches
 * Analysis items and QuestionNotes. The section score is kept as a string, not a number.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Analyzed paper
 */

@Keep
public class UserProject {
    public String id;
    public UserSection userSection;

    @Keep
    public static class UserSection {
        public String userId;
        public String sectionId;
        public List<UserQuestion> userQuestions;
        public String score;
    }

    @Keep
    public static class UserQuestion {
        public String id;
        public String questionId;
        public List<String> choiceIds;
        public List<String> rightChoiceIds;
        public List<String> answers;
        public List<String> rightAnswers;
        public List<Analysis> analysiss;
        public List<QuestionNotes> notes;
    }

    @Keep
    public static class Analysis {
        public String id;
        public String questionId;
        public String content;
    }
}
