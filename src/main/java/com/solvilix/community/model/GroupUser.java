/*
 * Describes a member in a group: join date, check-in days and rate, isleader and isFounder flags,
 * rank, points, age, and Author and UserTeam records.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class GroupUser extends Model {
    public long id;
    public String joinedDate;
    public int checkinDays;
    public boolean isleader;
    public String checkinRate;
    public Author user;
    public boolean isFounder;
    public int age;
    public int rank;
    public UserTeam team;
    public int points;
}
