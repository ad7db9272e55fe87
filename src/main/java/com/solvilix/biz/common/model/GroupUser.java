/*
 * A group member's rank, check-in rate, points, author record and team.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class GroupUser extends Model {

    public long id;
    public int rank;
    public String checkinRate;
    public int points;
    public Author user;
    public UserTeam team;
}
