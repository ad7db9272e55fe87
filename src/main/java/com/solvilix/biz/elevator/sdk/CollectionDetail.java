/*
 * Mutable data holder with only public fields; its exercise field nests a TrainingExercise that
 * carries the project, section and question lists.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class CollectionDetail {
    public String id;
    public String title;
    public String intro;
    public int taskType;
    public TrainingExercise exercise;
    public int stageIndex;
    public int stars;
    public String partId;
    public String trainingId;
    public int quota;
}
