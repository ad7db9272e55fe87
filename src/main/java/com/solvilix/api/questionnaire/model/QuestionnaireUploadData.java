/*
 * Request body for createUserProjectData: answers as question ids with chosen choice ids.
 */
package com.solvilix.api.questionnaire.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷调查答案上传
 */

public class QuestionnaireUploadData extends Model {
    public List<UserQuestion> userQuestions;

    public static class UserQuestion extends Model {
        public String questionId;
        /**
         * Starts empty, so ids can be added directly; userQuestions starts null.
         */
        public List<String> choiceIds = new ArrayList<>();
    }
}
