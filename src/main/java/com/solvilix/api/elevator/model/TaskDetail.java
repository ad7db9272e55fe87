/*
 * Response model for one elevator task, like a collection detail but adding a stage type and
 * knowledge text alongside its exercise content.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class TaskDetail extends Model {
    public String id;
    public String title;
    public String intro;
    public String partId;
    public String trainingId;
    public int stars;
    public int stageIndex;
    public int taskType; //0：graded ； 1：ungraded
    public int stageType;
    public String knowledge;
    public TrainingExercise exercise;
}
