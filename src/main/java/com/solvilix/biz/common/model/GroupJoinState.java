/*
 * Two membership flags, inTeam and joined, for a group.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class GroupJoinState extends Model {

    public boolean inTeam;
    public boolean joined;
}
