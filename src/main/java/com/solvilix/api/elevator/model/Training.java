/*
 * Response model for a user's current training: its id, title and level.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class Training extends Model {
    public String id;
    public String title;
    public int level;
}
