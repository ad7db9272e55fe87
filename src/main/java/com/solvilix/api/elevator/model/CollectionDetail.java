/*
 * Response model for one elevator practice collection, linking it to its part and training and
 * carrying its exercise content, quota, stars and stage index.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class CollectionDetail extends Model {
    public String id;
    public String title;
    public String intro;
    public String partId;
    public String trainingId;
    public int quota;
    public int stars;
    public int stageIndex;
    public int taskType; //0：graded ； 1：ungraded
    public TrainingExercise exercise;
}
