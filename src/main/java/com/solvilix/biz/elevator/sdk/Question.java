package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Question data
 (associated with its Project by projectId and its Section by sectionId)
 */

@Keep
public class Question {
    /**
     * Matched to its Project and Section by the string ids below, not by object reference.
     */
    public String id;
    public String projectId;
    public String sectionId;
    public String content;
    public String audioName;
    public int questionType;
    public List<String> audioUrls;
    public List<Choice> choices;
    public int required;

    /**
     * A choice links back to its question through questionId.
     */
    @Keep
    public static class Choice {
        public String id;
        public String questionId;
        public String content;
    }
}
