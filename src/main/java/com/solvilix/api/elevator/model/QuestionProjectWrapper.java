/*
 * Request body for selecting exercise content, wrapping question and project id pairs.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class QuestionProjectWrapper extends Model {

    public List<QuestionCache> questions = new ArrayList<>();

    /**
     * Replaces the default empty list with the given one, so passing null leaves questions null.
     */
    public QuestionProjectWrapper(List<QuestionCache> questions) {
        this.questions = questions;
    }
}
