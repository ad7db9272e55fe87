/*
 * Answer upload body with one UserQuestion per question. choiceIds starts as an empty list, so
 * callers can add to it without a null check.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class QuestionnaireUploadData {

    public List<UserQuestion> userQuestions;

    @Keep
    public static class UserQuestion {
        public String questionId;
        public List<String> choiceIds = new ArrayList<>();
    }
}
