/*
 * Holds one lesson record whose fields map to JSON. @Keep preserves these classes through code
 * shrinking so that the field names still match the JSON keys.
 */
package com.solvilix.biz.video.sdk;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Academy {

    public String id;

    public String lessonId;

    public String courseId;

    public String title;

    public String intro;

    public String createdAt;

    public String updatedAt;

    /**
     * The JSON key is "duration", and only Java code uses the field name durationSeconds.
     */
    @SerializedName("duration")
    public long durationSeconds;

    /**
     * The JSON key is "position", and only Java code uses the field name positionSeconds.
     */
    @SerializedName("position")
    public long positionSeconds;

    public List<String> coverUrls;

    public int status;

    public List<String> homeworkUrls;

    public List<String> videoUrls;

    public List<String> subtitleUrls;

    public int sequence;

    public String coverName;

    public String questionnaireId;

    public int score;

    public boolean commented;

    public String questionnaireUrl;

    public List<Quizze> quizzes;

    /**
     * Each quiz entry pairs a question section with an integer position.
     */
    @Keep
    public static class Quizze {
        public String questionSection;

        public int position;
    }
}
