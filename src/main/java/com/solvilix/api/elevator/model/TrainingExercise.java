/*
 * Exercise content grouped as lists of projects, sections and questions, linked to one another
 * through projectId and sectionId.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class TrainingExercise extends Model {

    public List<Project> projects;
    public List<Section> sections;
    public List<Question> questions;
}
