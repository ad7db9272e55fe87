/*
 * Holds a total score and a list of per-part entries, each with a duration and counts of tasks and
 * finished tasks.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

/**
 * part's progress and grade
 */

@Keep
public class TrainingStat {

    public List<Part> parts;
    public int totalScore;

    @Keep
    public static class Part {
        public String id;
        public String title;
        public int duration;
        public int numTask;
        public int numTaskFinished;
    }

}
