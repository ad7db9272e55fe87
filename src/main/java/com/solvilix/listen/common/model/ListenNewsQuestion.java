/*
 * A question with its text, id, owning project id and its choices, each choice being a content and
 * id pair.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 听力新课题目
 */
public class ListenNewsQuestion extends Model {

    public class Choice extends Model {
        public String content;
        public String id;
    }

    public String content;
    public String id;
    public String projectId;
    public List<Choice> choices;
}
