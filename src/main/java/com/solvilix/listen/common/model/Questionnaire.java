/*
 * Question set split into sections of questions, plus the user's answers in userProject;
 * QuestionnaireData flattens it.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 听力新课题目
 */
public class Questionnaire extends Model {

    public class Section extends Model {
        public List<ListenNewsQuestion> questions;

    }

    public List<Section> sections;
    public ListenNewsAnswer userProject;

}
