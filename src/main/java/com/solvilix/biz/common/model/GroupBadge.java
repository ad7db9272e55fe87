/*
 * A group badge's id, title and image, with its count kept as a String.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class GroupBadge extends Model {

    public String title;
    public String count;
    public String img;
    public int id;

}
