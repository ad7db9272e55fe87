/*
 * Request body for reporting a finished section, with one entry per answered question giving
 * chosen choice ids and free-text answers.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class UserProjectUploadData extends Model {

    public List<UserQuestionUploadData> userQuestions;


    public static class UserQuestionUploadData extends Model {
        public String questionId;
        public List<String> choiceIds;
        public List<String> answers;
    }
}
