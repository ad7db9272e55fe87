/*
 * Exam entry as returned by fetchExams. The home list groups exams by level, shows only levels 1
 * and 2, and drops the rest.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Exam {
    public String id;
    public float totalScore;
    public int numNeedExercise;
    public String name;
    public String bookId;
    //1:四级 2:六级
    public int level;

    public int status;

    public List<Suggestion> suggestions;

    @Keep
    public static class Suggestion {
        public String title;
        public String content;
    }
}
