/*
 * Holds a user's standing in a team: rank, points, check-in days and rate, joined date, and the
 * UserTeam.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Team extends Model {
    public int rank;
    public int points;
    public UserTeam team;
    public long id;
    public int checkin_days;
    public String checkin_rate;
    public String joined_date;

}
