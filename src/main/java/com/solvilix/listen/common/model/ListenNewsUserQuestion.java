/*
 * Answer payload for news questions, mapped through Gson to the snake_case keys user_questions,
 * question_id and choice_ids.
 */
package com.solvilix.listen.common.model;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class ListenNewsUserQuestion extends Model {

    public static class UserQuestion extends Model {
        @SerializedName("question_id")
        public String questionId;

        @SerializedName("choice_ids")
        public List<String> choiceIds = new ArrayList<>();

        /**
         * Has no SerializedName, so Gson uses the field name answer as its key.
         */
        public String answer;
    }

    @SerializedName("user_questions")
    public List<UserQuestion> userQuestions;
}
