/*
 * Upload payload that lists, per question id, the chosen choice ids and answer strings; its fields
 * match the same three fields of UserProject.UserQuestion.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Answered paper to upload
 */

@Keep
public class UserProjectUploadData {
    public List<UserQuestionUploadData> userQuestions;

    @Keep
    public static class UserQuestionUploadData {
        public String questionId;
        public List<String> choiceIds;
        public List<String> answers;
    }
}
