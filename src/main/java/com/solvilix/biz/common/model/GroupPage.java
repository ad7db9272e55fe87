/*
 * One page of groups with page, ipp and a long total.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class GroupPage extends Model {

    public long total;
    public int page;
    public int ipp;
    public List<Group> teams;
}
