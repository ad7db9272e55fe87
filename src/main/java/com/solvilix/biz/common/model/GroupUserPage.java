/*
 * A page of group members with total, page and ipp values.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class GroupUserPage extends Model {
    public int total;
    public int page;
    public int ipp;
    public List<GroupUser> members;
}
