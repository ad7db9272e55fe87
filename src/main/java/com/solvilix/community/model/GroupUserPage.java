/*
 * Holds one page of GroupUser members with total, ipp and page number.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class GroupUserPage extends Model {
    public List<GroupUser> members;
    public int total;
    public int ipp;
    public int page;
}
