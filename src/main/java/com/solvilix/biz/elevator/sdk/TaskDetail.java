/*
 * Data holder for one task that carries its TrainingExercise, the part and training id strings,
 * and int stage, task type and star fields.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

/**
 * train/part/task
 */
@Keep
public class TaskDetail {

    public String id;
    public String title;
    public String intro;
    public String knowledge;
    public String partId;
    public int stageIndex;
    public int stageType;
    public int taskType;
    public int stars;
    public String trainingId;
    public TrainingExercise exercise;
}
