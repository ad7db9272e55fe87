/*
 * Describes a questionnaire as nested public-field types: sections contain questions, and
 * questions contain choices. userProject.userQuestions holds a user's answers; each one points to
 * its question by questionId and lists choiceIds beside rightChoiceIds. The nested Section here is
 * separate from this package's top-level Section.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Questionnaire {

    public UserProject userProject;
    public List<Section> sections;
    public String description;

    @Keep
    public static class UserProject {
        public String id;
        public List<UserQuestion> userQuestions;
    }

    @Keep
    public static class UserQuestion {
        public String id;
        public String questionId;
        public List<String> choiceIds;
        public List<String> notes;
        public List<String> rightChoiceIds;
    }

    @Keep
    public static class Section {
        public String id;
        public String content;
        public List<Question> questions;
    }

    @Keep
    public static class Question {
        public String id;
        public String content;
        public List<Choice> choices;
    }

    @Keep
    public static class Choice {
        public String id;
        public String content;
    }

}
