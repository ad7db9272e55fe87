/*
 * One exam record with a float total score and a list of titled suggestions. The list is null when
 * its key is absent.
 */
package com.solvilix.api.examtraining.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Exam extends Model {
    public String id;
    public String bookId;
    public String name;
    public int status;
    public int level;
    public float totalScore;
    public int numNeedExercise;
    public List<Suggestion> suggestions;

    public static class Suggestion extends Model {
        public String title;
        public String content;
    }
}
