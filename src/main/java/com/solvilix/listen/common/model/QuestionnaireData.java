/*
 * Flattens a Questionnaire into one question list, in section order, and keeps its userProject
 * answers.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireData extends Model {

    public List<ListenNewsQuestion> questions = new ArrayList<>();
    public ListenNewsAnswer userProject;

    public QuestionnaireData(Questionnaire item) {
        // item.sections and each section's questions must be non-null, or the loop throws
        // NullPointerException; an empty section adds nothing.
        for (Questionnaire.Section section : item.sections) {
            this.questions.addAll(section.questions);
        }
        userProject = item.userProject;
    }
}
