/*
 * Holds two independent flags, joined and inTeam, both false by default.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class GroupJoinState extends Model {
    public boolean joined;
    public boolean inTeam;
}
