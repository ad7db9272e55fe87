/*
 * Groups found for a target string, with ipp and total.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class GroupSearchResult extends Model {
    public String target;
    public int ipp;
    public int total;
    public List<Group> objects;
}
