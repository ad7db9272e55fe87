/*
 * Holds one group tag: a long id and a name.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class GroupTag extends Model {

    public long id;
    public String name;
}
