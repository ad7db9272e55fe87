/*
 * Holds one badge: an int id, a title, an image string and a count kept as a String.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class GroupBadge extends Model{
    public int id;
    public String title;
    public String img;
    public String count;
}
