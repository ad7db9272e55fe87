/*
 * Holds one page of Group entries with a long total, a page number and ipp.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class GroupPage extends Model {
    public long total;
    public int page;
    public int ipp;
    public List<Group> teams;
}
