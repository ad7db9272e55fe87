/*
 * Groups the projects, sections and questions lists; each question refers to its project and
 * section through its own id fields.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class TrainingExercise {
    public List<Project> projects;
    public List<Section> sections;
    public List<Question> questions;
}
