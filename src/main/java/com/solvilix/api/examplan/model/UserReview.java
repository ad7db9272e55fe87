/*
 * Review totals from fetchExamUserReview for one user's plan, covering check-in days, course
 * tasks, words and elevator stages. A grade object is nested inside.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

public class UserReview extends Model {
    public String id;
    public String planId;
    public String userId;
    public int numCheckinDays;
    public int numCourseTasks;
    public int numWords;
    public int numElevatorStages;
    public int hasInsurance;

    public UserGrade userGrade;

    public static class UserGrade extends Model {
        public int score;
        public int status;
        public String msg;
    }
}
