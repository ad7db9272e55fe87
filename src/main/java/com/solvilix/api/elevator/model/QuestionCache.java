/*
 * Pairs a question id with its project id; lists of these form the body used to select exercise
 * content.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class QuestionCache extends Model {

    public String questionId;
    public String projectId;
}
