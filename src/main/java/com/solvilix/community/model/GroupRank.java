/*
 * Same fields as GroupList, except that total is an int instead of a long.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class GroupRank extends Model {

    public int total;
    public List<Group> teams;
    public int ipp;
}
