/*
 * A data holder for two per-user counters, both starting at zero.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class UserStats extends Model {

    public int numToday;

    public int numCheckinDays;
}
