/*
 * Holds one page of Group entries in teams, alongside a long total and an int ipp.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class GroupList extends Model {

    public List<Group> teams;
    public long total;
    public int ipp;
}
