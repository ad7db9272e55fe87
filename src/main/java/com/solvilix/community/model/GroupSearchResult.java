/*
 * Holds Group search hits with int total and ipp counts plus a target string.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class GroupSearchResult extends Model {
    public int total;
    public int ipp;
    public List<Group> objects;
    public String target;
}
