/*
 * Holds one course section with its scalar details, its video, subtitle, homework and cover URL
 * lists, and the quizzes attached to it.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class AcademySection extends Model {

    public String id;
    public String courseId;
    public String title;
    public String intro;
    public int sequence;
    public int position;
    public int duration;
    public int status;
    public int score;
    public boolean commented;
    public String createdAt;
    public String updatedAt;
    public String questionnaireId;
    public String questionnaireUrl;
    public String coverName;

    public List<String> videoUrls;
    public List<String> subtitleUrls;
    public List<String> homeworkUrls;
    public List<Quizze> quizzes;
    public List<String> coverUrls;
    public String lessonId;

    /**
     * Pairs a questionSection string with a position. A missing quizzes key leaves the whole list
     * null.
     */
    public static class Quizze extends Model {
        public String questionSection;
        public int position;
    }
}
