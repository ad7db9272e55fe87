/*
 * Model for an exercise project, known only by its id; questions and sections point to it through
 * projectId.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class Project extends Model {
    public String id;
}
