/*
 * A group tag's name and numeric id.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class GroupTag extends Model {

    public String name;
    public long id;
}
