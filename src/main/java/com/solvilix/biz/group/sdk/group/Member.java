/*
 * One user's standing in a team: Team, TeamUser, points, rank, check-in figures, leader flag.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class Member {
    public long id;
    public Team team;
    public TeamUser user;
    public int points;
    public int rank;
    public int checkinDays;
    public String checkinRate;
    public boolean isLeader;
}
