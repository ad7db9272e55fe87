/*
 * Response model holding the number of finished elevator stages.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

public class ElevatorStage extends Model {

    public int stages;
}
