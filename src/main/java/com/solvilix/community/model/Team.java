/*
 * Holds a membership record with snake_case field names: id, a UserTeam, points, rank, leader and
 * founder flags, join date, age and check-in figures.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Team extends Model {


    public long id;
    public UserTeam team;
    public int points;
    public boolean is_leader;
    public int rank;
    public String joined_date;

    public int age;
    public int checkin_days;
    public String checkin_rate;
    public boolean is_founder;

}
