/*
 * Model for one exercise question with its type, text, answer choices and optional audio, tied to
 * its project and section by id.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Question extends Model {
    public String id;
    public int questionType; // 1:单选；2:多选；3:完形填空；4:简答; 5:初生牛犊不怕虎
    public String content; // 问题描述
    public List<Choice> choices;
    public String audioName;
    public List<String> audioUrls;
    public int required;
    public String projectId;
    public String sectionId;

    /**
     * Answer option whose questionId links it back to its owning question.
     */
    public static class Choice extends Model {
        public String id;
        public String content;
        public String questionId;
    }
}
